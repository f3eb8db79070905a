/*
 * Lists a player's matches one season selection at a time, with one tab per league built from a
 * MatchLibTeamSeason. bindSeasons fills parallel lists of tab names and season ids. buildTabs
 * turns these into TextView tabs and starts the first load, and onTabClick restyles the tabs and
 * reloads for the chosen index. Results arrive through viewModel.matches and go to an adapter
 * whose header row holds the column titles. Because bindSeasons may run before initView, the lists
 * are kept and initView builds the tabs once their container exists.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.BasketBallPlayerMatch;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.BasketballPlayerMatchRcvAdapter;
import com.velvirex.android.ltty.ui.s.presenter.BasketBallPlayerDetailVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasketballPlayerMatchFragment extends BaseRefreshFragment {
    private String playerId;
    private BasketBallPlayerDetailVM viewModel;
    private boolean isBasketBall;
    private RecyclerView recyclerView;
    private BasketballPlayerMatchRcvAdapter matchAdapter;
    private LinearLayout tabContainer;
    /**
     * seasonIds and leagueNames are parallel: index i of each belongs to tab i, and
     * selectedTabIndex points into both.
     */
    private List<String> seasonIds = new ArrayList<>();
    private List<String> leagueNames = new ArrayList<>();
    private int selectedTabIndex = 0;

    public static BasketballPlayerMatchFragment newInstance(String playerId, boolean isBasketBall) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putBoolean("isBasketBall", isBasketBall);
        BasketballPlayerMatchFragment fragment = new BasketballPlayerMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ezf;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            // The sport flag defaults to true when the argument is missing.
            isBasketBall = getArguments().getBoolean("isBasketBall", true);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return (PlaceholderView) findViewById(R.id.ram);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    /**
     * No load happens here. Matches are first requested by buildTabs, once seasons are bound and
     * the tab container exists.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        viewModel.matches.observe(this, new LiveDataObserver<List<BasketBallPlayerMatch>>() {
            @Override
            public void onSuccess(List<BasketBallPlayerMatch> list) {
                hideDialogLoading();
                // A null or empty list shows the empty page and clears the adapter, the same as an
                // error does.
                if (list != null && list.size() > 0) {
                    hidePage();
                    matchAdapter.setNewData(list);
                } else {
                    showPageEmpty();
                    matchAdapter.setNewData(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                matchAdapter.setNewData(null);
                showPageEmpty();
                hideDialogLoading();
            }
        });
    }


    @Override
    protected void initView() {
        tabContainer = (LinearLayout) findViewById(R.id.rys);
        recyclerView = (RecyclerView) findViewById(R.id.ryk);
        initHeaderRecycler();
        // Builds the tabs only if bindSeasons has already run; otherwise bindSeasons builds them
        // when it is called.
        if (!leagueNames.isEmpty())
            buildTabs(leagueNames);
    }

    private void initHeaderRecycler() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ec0, null);
        // When the flag is false, two column titles in the header get other text, and the adapter
        // is given the same flag.
        if (!isBasketBall) {
            ((TextView) headerView.findViewById(R.id.r7a)).setText("时间");
            ((TextView) headerView.findViewById(R.id.r7u)).setText("评分");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchAdapter = new BasketballPlayerMatchRcvAdapter(isBasketBall);
        matchAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(matchAdapter);
    }


    /**
     * A comma in the id string adds a leading "全部" tab whose id is the whole string. For example,
     * ids "11,12" with names "A,B" give tabs 全部/A/B with ids "11,12"/"11"/"12". Names and ids must
     * split into the same count for the tabs to line up. season must be non-null. Before initView
     * the tabs wait for it.
     */
    public void bindSeasons(MatchLibTeamSeason season) {
        // Both lists are cleared first, so each call replaces the previous tabs rather than adding
        // to them.
        seasonIds.clear();
        leagueNames.clear();
        if (season.getSeasonIdArray().contains(",")) {
            String[] leagueNamesArr = season.getLeagueNameArray().split(",");
            leagueNames.add(0, "全部");
            leagueNames.addAll(Arrays.asList(leagueNamesArr));
            String[] seasonIdsArr = season.getSeasonIdArray().split(",");
            seasonIds.add(0, season.getSeasonIdArray());
            seasonIds.addAll(Arrays.asList(seasonIdsArr));
        } else {
            leagueNames.add(season.getLeagueNameArray());
            seasonIds.add(season.getSeasonIdArray());
        }
        // Reset to 0 because buildTabs always draws tab 0 as the selected one.
        selectedTabIndex = 0;
        if (tabContainer != null)
            buildTabs(leagueNames);
    }

    private void buildTabs(List<String> list) {
        // Old tabs are removed so that repeated calls do not stack tabs.
        tabContainer.removeAllViews();

        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.rightMargin = DpUtil.dp2px(10);
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // The tag holds the tab's index, which onTabClick reads to pick from seasonIds.
            tab.setTag(i);
            tab.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), 0);
            tab.setText(list.get(i));
            if (i == 0) {
                tab.setTextColor(AppUtils.getColor(R.color.color_ffffff));
            } else {
                SkinCompatResources.setTextAppearance(tab, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
            }
            tab.setBackground(SkinCompatResources.getDrawable(i == 0 ? tab.getContext() : getContext(), i == 0 ? R.drawable.te : R.drawable.en));
            tab.setOnClickListener(v -> BasketballPlayerMatchFragment.this.onTabClick(v));
            tabContainer.addView(tab, rlp);
        }
        // Loads the selected tab's season; the check skips the load when seasonIds has no entry at
        // that index.
        if (selectedTabIndex < seasonIds.size())
            viewModel.loadMatches(playerId, seasonIds.get(selectedTabIndex), isBasketBall);
    }

    private void onTabClick(View v) {
        // Vibration happens on every tap, including a tap on the selected tab, which then returns
        // without a reload.
        VibratorManager.INSTANCE.vibrate();

        if ((Integer) v.getTag() == selectedTabIndex) return;
        v.setBackground(SkinCompatResources.getDrawable(v.getContext(), R.drawable.te));
        ((TextView) v).setTextColor(Color.parseColor("#ffffff"));

        // The previously selected tab, found by its index among the container's children, goes
        // back to the unselected background and text style before the index moves.
        tabContainer.getChildAt(selectedTabIndex)
                .setBackground(SkinCompatResources.getDrawable(tabContainer.getContext(), R.drawable.en));
        SkinCompatResources.setTextAppearance((TextView) tabContainer.getChildAt(selectedTabIndex), R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        selectedTabIndex = (Integer) v.getTag();
        showDialogLoading();
        viewModel.loadMatches(playerId, seasonIds.get(selectedTabIndex), isBasketBall);
    }
}
