/*
 * Shows one team's season label and that season's match list, pulls data from the host activity
 * and lets each row open a match or follow it. initVM takes the host's shared view model, and
 * bindEvent's observer on planList needs that viewModel set first. initData reads the season id
 * and year from the host and starts the load. Every result, from the first load or a
 * pull-to-refresh, reaches showPlans through that observer. Follow toggles go through the same
 * view model and change a row only after the request succeeds.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.adapter.FootballMatchHeadAdapter;
import com.velvirex.android.ltty.ui.s.help.OnAnchorItemClickListener;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;

import java.util.List;

/**
 * 资料库球队详情 —— 概况: the season shown and the team's matches of that season (赛程规划). A
 * match row opens the match page; its button follows or unfollows the match. The season comes from
 * the host activity on every load, so a season change there reloads this page too.
 */
public class MatchLibTeamDetailInfoFragment extends BaseRefreshIntervalFragment {

    private MatchLibTeamDetailVM viewModel;
    private int teamId;
    /**
     * newInstance sets this, but initData overwrites it with the host's season id before the first
     * load, and refreshData reuses it.
     */
    private String seasonId = "";
    private int sportType;
    /**
     * Set by the host before or after the view exists; shown once both are there.
     */
    private String seasonYear = "";

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private TextView seasonText;
    private FootballMatchHeadAdapter adapter;

    /**
     * teamId and sportType are also put in the arguments so getIntentData can restore them after
     * the fragment is recreated. seasonId is not, so it depends on initData reading it from the
     * host.
     */
    public static MatchLibTeamDetailInfoFragment newInstance(int teamId, String seasonId, int sportType) {
        MatchLibTeamDetailInfoFragment fragment = new MatchLibTeamDetailInfoFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportType = sportType;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            teamId = getArguments().getInt("teamId");
            // The current field is the default when the key is missing, whereas teamId falls back
            // to 0.
            sportType = getArguments().getInt("sportType", sportType);
        }
    }

    /**
     * The year of the season the host selected, e.g. "2023-2024".
     */
    public void setSeasonYear(String seasonYear) {
        // Null becomes "" so showSeasonYear's empty check covers both. Before initView has found
        // seasonText the call only stores the year, and initView shows it later.
        this.seasonYear = seasonYear == null ? "" : seasonYear;
        showSeasonYear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_team_detail_info;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        // The host must be MatchLibTeamDetailActivity, whose view model all team pages share.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        // getRefreshLayout and getPlaceholderView return these fields, so they stay null until
        // these lookups run.
        refreshLayout = findView(R.id.twf);
        placeholderView = findView(R.id.r5);
        recyclerView = findView(R.id.twb);
        seasonText = findView(R.id.tv_team_info_season);
        initRefreshLayout();
        // Only pull-to-refresh is used; showPlans replaces the whole list with each result.
        setEnableLoadMore(false);
        adapter = new FootballMatchHeadAdapter(getContext(), new OnAnchorItemClickListener<MatchPlanBean>() {
            @Override
            public void onAnchorSelected(MatchPlanBean item, int position) {
                // The row's string match id is converted with StringParser.toInt, and the item's
                // own sport type is passed, not this page's sportType.
                RouterIntent.startMatchDetail(mContext, StringParser.toInt(item.getMatchId()), item.getSportType());
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's item-click callback toggles the follow state of the row at this
                // position.
                toggleAppointment(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Shows a year that setSeasonYear stored before the view existed.
        showSeasonYear();
    }

    @Override
    protected void bindEvent() {
        // planList belongs to the activity-wide view model, so a value it already holds is
        // delivered when this observer becomes active.
        viewModel.planList.observe(this, this::showPlans);
    }

    @Override
    protected void initData() {
        // The cast requires the host to be MatchLibTeamDetailActivity, as in initVM.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        // With no selected season the year text keeps its previous value.
        if (((MatchLibTeamDetailActivity) getActivity()).getSelectedSeason() != null) {
            setSeasonYear(((MatchLibTeamDetailActivity) getActivity()).getSelectedSeason().getYear());
        }
        // The full-page loader is shown only on this path; refreshData relies on the refresh
        // header, and showPlans clears both.
        showPageLoading();
        viewModel.loadSurveySchedule(teamId, seasonId, sportType);
    }

    @Override
    protected void refreshData() {
        viewModel.loadSurveySchedule(teamId, seasonId, sportType);
    }

    private void showSeasonYear() {
        if (seasonText != null) {
            // A year of "2023-2024" shows "2023-2024赛季"; an empty year clears the text.
            seasonText.setText(TextUtils.isEmpty(seasonYear) ? "" : seasonYear + "赛季");
        }
    }

    private void showPlans(LiveDataResult<List<MatchPlanBean>> result) {
        // Both indicators are cleared before any branch, so neither spinner stays up after an
        // error or an empty result.
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed()) {
            // A null result still shows the error page, with "" as the message.
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        List<MatchPlanBean> plans = result.getData();
        if (plans == null || plans.isEmpty()) {
            // Clears rows of an earlier season before the empty placeholder is shown.
            adapter.setNewData(null);
            showPageEmpty("暂无数据");
            return;
        }
        adapter.setNewData(plans);
    }

    /**
     * Follows a match not followed yet, or unfollows it; the row shows the new state once the
     * server agrees.
     */
    private void toggleAppointment(int position) {
        MatchPlanBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The state is captured before the request. Until one succeeds the item is unchanged, so
        // two quick taps both send the same followed value.
        boolean followed = item.isUserIsAppointment();
        viewModel.toggleAppointment(followed, item.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                item.setUserIsAppointment(!followed);
                // The position captured at the tap is redrawn; the item itself was flipped on the
                // line before.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // "操作失败" is shown when the server gives no message.
                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "操作失败" : errorMsg);
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }
}
