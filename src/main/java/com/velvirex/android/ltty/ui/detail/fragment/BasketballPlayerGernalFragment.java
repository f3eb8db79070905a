/*
 * Shows a basketball player's profile header and career statistics for the ids passed through
 * newInstance arguments. The whole screen is one RecyclerView whose only content is an inflated
 * header view. That header holds the player info fields, a season summary, two tabs and a nested
 * RecyclerView for the per-season rows. Career stats come from
 * BasketBallPlayerDetailVM.loadCareerStats with the current tabType, and the careerStats observer
 * fills both the summary, from the first row, and the nested list. Player info arrives separately
 * through bindPlayerInfo, which may run before the views exist; initView then replays it.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.BasketBallPlayerCareerStat;
import com.velvirex.android.baselib.api.data.BasketBallPlayerInfo;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.velvirex.android.ltty.ui.s.presenter.BasketBallPlayerDetailVM;

import java.util.List;

public class BasketballPlayerGernalFragment extends BaseRefreshFragment {
    private String playerId;
    private String teamId;
    private BasketBallPlayerDetailVM viewModel;
    private ImageView teamLogoView;
    private ImageView countryLogoView;
    private TextView birthdateText;
    private TextView bodyHeightWeightText;
    private TextView draftPickText;
    private TextView salaryText;
    private TextView seasonNameText;
    private TextView pointsText;
    private TextView reboundsText;
    private TextView assistsText;
    private TextView blocksText;
    private TextView stealsText;
    private TextView turnoversText;
    private TextView personalFoulsText;
    private TextView playerTimeText;
    private TextView firstTab;
    private TextView secondTab;
    private RecyclerView headerRecyclerView;
    private RecyclerView careerStatsRecyclerView;
    private BasketBallPlayerCareerStatAadapter careerStatAdapter;
    /**
     * Holds 1 for the first tab and 2 for the second. It is passed to loadCareerStats and starts
     * at 1 to match setTabSelected(true) in initHeaderView.
     */
    private int tabType = 1;
    /** The info bindPlayerInfo was given before the views were made, which initView binds. */
    private BasketBallPlayerInfo playerInfo;

    /**
     * The ids travel as fragment arguments so they survive fragment re-creation, and getIntentData
     * reads them back under the same keys.
     */
    public static BasketballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putString("teamId", teamId);
        BasketballPlayerGernalFragment fragment = new BasketballPlayerGernalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the season summary from one stat, showing "-" for any empty text field and for a
     * playerTime of 0. A null stat resets every field the same way and blanks the season title.
     * For example, points "" and playerTime 34 show as "-" and "34".
     */
    private void bindCareerStat(BasketBallPlayerCareerStat stat) {
        if (stat != null) {
            pointsText.setText(TextUtils.isEmpty(stat.points) ? "-" : stat.points);
            reboundsText.setText(TextUtils.isEmpty(stat.rebounds) ? "-" : stat.rebounds);
            assistsText.setText(TextUtils.isEmpty(stat.assists) ? "-" : stat.assists);
            blocksText.setText(TextUtils.isEmpty(stat.blocks) ? "-" : stat.blocks);
            stealsText.setText(TextUtils.isEmpty(stat.steals) ? "-" : stat.steals);
            turnoversText.setText(TextUtils.isEmpty(stat.turnovers) ? "-" : stat.turnovers);
            personalFoulsText.setText(TextUtils.isEmpty(stat.personalFouls) ? "-" : stat.personalFouls);
            playerTimeText.setText(stat.playerTime == 0 ? "-" : (stat.playerTime + ""));
            // The season title is the season name with a fixed suffix appended, or empty when
            // there is no name.
            seasonNameText.setText(TextUtils.isEmpty(stat.seasonName) ? "" : (stat.seasonName + "赛季数据概况"));
        } else {
            pointsText.setText("-");
            reboundsText.setText("-");
            assistsText.setText("-");
            blocksText.setText("-");
            stealsText.setText("-");
            turnoversText.setText("-");
            personalFoulsText.setText("-");
            playerTimeText.setText("-");
            seasonNameText.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ezy;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments both ids stay null.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }


    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initData() {
        // The first load always uses the tabType in effect at that point, which is 1 unless a tab
        // has been clicked.
        viewModel.loadCareerStats(playerId, true, tabType);
    }

    @Override
    protected void bindEvent() {
        // Both callbacks hide the loading dialog that the tab clicks show. A failure and an empty
        // result both leave the nested list cleared and the summary all dashes.
        viewModel.careerStats.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                hideDialogLoading();
                careerStatAdapter.setNewData(null);
                bindCareerStat(null);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> list) {
                hideDialogLoading();
                // The summary is bound from the list's first element before anything is inserted,
                // so it shows the first real row.
                if (list != null && list.size() > 0) {
                    bindCareerStat(list.get(0));
                    // A blank stat with itemType 1 is then put at index 0 of the same list given
                    // to the adapter. The adapter therefore gets one item more than the server
                    // returned, so 3 rows become 4.
                    BasketBallPlayerCareerStat stat = new BasketBallPlayerCareerStat();
                    stat.itemType = 1;
                    list.add(0, stat);
                    careerStatAdapter.setNewData(list);
                } else {
                    careerStatAdapter.setNewData(null);
                    bindCareerStat(null);
                }
            }
        });
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected returns at once, with no reload and
                // no loading dialog.
                if (tabType == 1) return;
                tabType = 1;
                setTabSelected(true);
                showDialogLoading();
                viewModel.loadCareerStats(playerId, true, tabType);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabType == 2) return;
                tabType = 2;
                setTabSelected(false);
                showDialogLoading();
                viewModel.loadCareerStats(playerId, true, tabType);
            }
        });
    }

    /**
     * When ft is true, the first tab gets the y3 background and the theme color, and the other tab
     * loses its background and takes the tip color; false does the reverse.
     */
    private void setTabSelected(boolean ft) {
        firstTab.setBackgroundResource(ft ? R.drawable.y3 : 0);
        secondTab.setBackgroundResource(!ft ? R.drawable.y3 : 0);
        firstTab.setTextColor(SkinCompatResources.getColor(getContext(), ft ? R.color.color_theme_color : R.color.color_skin_mine_tip_msg));
        secondTab.setTextColor(SkinCompatResources.getColor(getContext(), !ft ? R.color.color_theme_color : R.color.color_skin_mine_tip_msg));
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        // initHeaderView must run before bindPlayerInfo, because bindPlayerInfo checks
        // birthdateText to know whether the views exist.
        headerRecyclerView = (RecyclerView) findViewById(R.id.ryk);
        initHeaderView();
        // Replays info that bindPlayerInfo stored while the views did not yet exist. If nothing
        // was stored, this passes null, which changes nothing.
        bindPlayerInfo(playerInfo);
    }

    private void initHeaderView() {
        // Inflated without a parent; it is attached only as the header of headerAdapter below.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ezi, null);
        teamLogoView = headerView.findViewById(R.id.kp);
        countryLogoView = headerView.findViewById(R.id.ls);
        birthdateText = headerView.findViewById(R.id.cp);
        bodyHeightWeightText = headerView.findViewById(R.id.cs);
        draftPickText = headerView.findViewById(R.id.e9f);
        salaryText = headerView.findViewById(R.id.cq);
        seasonNameText = headerView.findViewById(R.id.fs);
        pointsText = headerView.findViewById(R.id.ryc);
        reboundsText = headerView.findViewById(R.id.ryz);
        assistsText = headerView.findViewById(R.id.ryn);
        blocksText = headerView.findViewById(R.id.ryr);
        stealsText = headerView.findViewById(R.id.ry1);
        turnoversText = headerView.findViewById(R.id.ryv);
        personalFoulsText = headerView.findViewById(R.id.ry2);
        playerTimeText = headerView.findViewById(R.id.r7x);
        firstTab = headerView.findViewById(R.id.ry6);
        secondTab = headerView.findViewById(R.id.ryo);
        careerStatsRecyclerView = headerView.findViewById(R.id.ryt);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        careerStatsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The outer adapter is never given data, so its header is its only visible content.
        BasketBallPlayerCareerStatAadapter headerAdapter = new BasketBallPlayerCareerStatAadapter(true);
        headerAdapter.addHeaderView(headerView);
        headerRecyclerView.setAdapter(headerAdapter);
        careerStatAdapter = new BasketBallPlayerCareerStatAadapter(true);
        careerStatsRecyclerView.setAdapter(careerStatAdapter);
        setTabSelected(true);

        // The cw and ck views both open the team detail screen for sportId 2, with teamId parsed
        // as an int, so teamId must be a numeric string.
        headerView.findViewById(R.id.cw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 2)
                        .withInt("teamId", Integer.parseInt(teamId)).navigation(mContext);
            }
        });
        headerView.findViewById(R.id.ck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 2)
                        .withInt("teamId", Integer.parseInt(teamId)).navigation(mContext);
            }
        });
    }

    /**
     * Called from outside, before or after initView: without views yet, the info is only kept. A
     * null info leaves the current values in place.
     */
    public void bindPlayerInfo(BasketBallPlayerInfo itemInfo) {
        // birthdateText is set only by initHeaderView, so null here means the views have not been
        // made yet.
        if (birthdateText == null) {
            playerInfo = itemInfo;
        } else if (itemInfo != null) {
            ImgLoadUtil.loadTeamLogo(getContext(), itemInfo.teamLogo, teamLogoView);
            ImgLoadUtil.loadCountryLogo(getContext(), itemInfo.countryLogo, countryLogoView);

            birthdateText.setText(TextUtils.isEmpty(itemInfo.birthdate) ? "-" : itemInfo.birthdate);
            bodyHeightWeightText.setText(itemInfo.getBodyHeightOrBodyWeight());
            // A draftPick of 0 shows as "-".
            draftPickText.setText(itemInfo.draftPick == 0 ? "-" : (itemInfo.draftPick + ""));
            salaryText.setText(itemInfo.getSalary());
        }
    }
}
