/*
 * Shows a basketball team's coach card and player list, using the view model shared with the host
 * activity. initData takes the season from the activity and starts two separate loads: the coach
 * by team and match type, and the players by team and season. Each result reaches its own
 * observer; showCoach fills or hides the coach card, and showPlayers puts a header row in front of
 * the player list before handing it to the adapter.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.Coach;
import com.velvirex.android.baselib.api.data.TeamDataBasketPlayer;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamDetailLineupBasketBallAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;

import java.util.LinkedList;
import java.util.List;

/**
 * 阵容，篮球
 */
public class MatchLibTeamDetailLineupBasketBallFragment extends BaseRefreshIntervalFragment {

    private MatchLibTeamDetailVM viewModel;
    private int teamId;
    private String seasonId = "";
    private int matchType;

    /**
     * Created with no data. It is attached in initView and replaced as a whole by each setNewData
     * call.
     */
    MatchLibTeamDetailLineupBasketBallAdapter adapter = new MatchLibTeamDetailLineupBasketBallAdapter(null);
    RecyclerView recyclerView;

    PlaceholderView placeholderView;

    /**
     * The values go both into the fields and into the Bundle, so getIntentData can restore them
     * after recreation.
     */
    public static MatchLibTeamDetailLineupBasketBallFragment newInstance(int teamId, String seasonId, int matchType) {
        MatchLibTeamDetailLineupBasketBallFragment fragment = new MatchLibTeamDetailLineupBasketBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.matchType = matchType;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("matchType", matchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) findView(R.id.twf);
    }

    @Override
    protected void initView() {
        ((SmartRefreshLayout) findView(R.id.twf)).setRefreshHeader(createRefreshHeader());
        ((SmartRefreshLayout) findView(R.id.twf)).setRefreshFooter(createRefreshFooter());
        recyclerView = findView(R.id.twb);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Stays null until initView runs. showPlayers uses it on every emission.
        placeholderView = findView(R.id.r5);
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initData() {
        // The activity's current season replaces the one passed to newInstance.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        viewModel.loadCoach(teamId, matchType);
        viewModel.loadBasketballLineupPlayers(teamId, seasonId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e6x;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {

        viewModel.coach.observe(this, data -> showCoach(data));

        viewModel.basketPlayerDataList.observe(this, data -> {
            showPlayers(data);
        });
    }


    private void showCoach(LiveDataResult<Coach> data) {
        Coach coach = data.getData();
        // The card is hidden when there is no coach or the coach's name is empty. Either case
        // leaves earlier contents in place underneath.
        if (coach == null || TextUtils.isEmpty(coach.getCnName())) {
            findView(R.id.tgw).setVisibility(View.GONE);
            return;
        }
        findView(R.id.tgw).setVisibility(View.VISIBLE);

        // An empty URL skips loading, so the ImageView keeps its layout image.
        if (!TextUtils.isEmpty(coach.getPicUrl())) {
            ImgLoadUtil.loadImageNoFade(mContext, coach.getPicUrl(), (ImageView) findView(R.id.tgl));
        }
        ((TextView) findView(R.id.tgg)).setText(coach.getCnName());

        // An age of 45 with nationality N gives "45岁、N". A null age with a nationality gives "、N",
        // and both null give an empty string.
        String age = coach.getAge() == null ? "" : coach.getAge() + "岁";
        if (coach.getNationality() != null) {
            age = age + "、" + coach.getNationality();
        }
        ((TextView) findView(R.id.tg4)).setText(age);
        // Keeps only the text before the first space. An empty or null value shows "--".
        String start = TextUtils.isEmpty(coach.getStart()) ? "--" : coach.getStart().split(" ")[0];
        ((TextView) findView(R.id.tgm)).setText(start + "起执教");

        ((TextView) findView(R.id.tg3)).setText(StringChartConstant.WIN_RATE + coach.getWRate() + "%");
    }

    private void showPlayers(LiveDataResult<List<TeamDataBasketPlayer>> data) {
        // A null list only shows the empty placeholder. An empty list shows it too, but the
        // adapter still receives the header row alone.
        if (data.getData() != null) {

            if (data.getData().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                placeholderView.showEmpty("暂无数据");
            } else {
                placeholderView.hide();
                recyclerView.setVisibility(View.VISIBLE);
            }
            List<TeamDataBasketPlayer> players = new LinkedList<>();

            // Item type 1 marks the header row, which always sits at position 0 ahead of the
            // players.
            TeamDataBasketPlayer title = new TeamDataBasketPlayer();
            title.setItemType(1);
            players.add(title);

            players.addAll(data.getData());
            adapter.setNewData(players);
        } else {
            recyclerView.setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
        }

    }


    @Override
    protected void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Each default is the current field value, so a missing key keeps what newInstance
            // set.
            teamId = args.getInt("teamId", teamId);
            seasonId = args.getString("seasonId", seasonId);
            matchType = args.getInt("matchType", matchType);
        }
    }

}
