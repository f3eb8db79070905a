/*
 * Lists one sport's prediction records from PtRecordVM. initView passes the sport from the
 * arguments to the view model. initData and pull-to-refresh call refresh, and load-more calls
 * loadMore. The refresh result replaces RecordAdapter's rows and decides whether load-more is
 * offered; the load-more result appends rows. In both cases the view model's isEnableLoadMore is
 * the source of whether more pages exist. Loading, empty and error states go through the
 * placeholder, and tapping a row starts the match screen with the stored sport.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.PtMatchBean;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.vm.PtRecordVM;

import java.util.ArrayList;
import java.util.List;

/**
 * One sport's page of the prediction records: the user's predicted matches, newest first, ten per
 * page with pull-to-refresh and load-more. Tapping a record opens that match.
 */
public class MatchPtHistoryFragment extends BaseRefreshFragment {
    private PtRecordVM viewModel;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private RecordAdapter adapter;
    /**
     * Used when the arguments are missing or have no "sportType".
     */
    private int sportType = 1;

    public static MatchPtHistoryFragment newInstance(int sportType) {
        MatchPtHistoryFragment fragment = new MatchPtHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_pt_history;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(PtRecordVM.class);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sportType = getArguments().getInt("sportType", 1);
        }
        // The sport is given to the view model before any refresh asks for records; viewModel
        // comes from initVM, so that hook must run first.
        viewModel.setSportId(sportType);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // Load-more stays off until a successful refresh turns it on.
        setLoadMoreEnabled(false);
        // Retry goes through initData, so it shows the loading page and refreshes from the first
        // page.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void refreshData() {
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            PtMatchBean item = adapter.getItem(position);
            if (item != null) {
                RouterIntent.startMatchActivity(getContext(), item.getMatchId(), sportType);
            }
        });
        viewModel.refreshData.observe(this, this::onRefreshResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    private void onRefreshResult(LiveDataResult<List<PtMatchBean>> result) {
        hidePageLoading();
        finishRefresh();
        // A null result changes nothing beyond ending the loading page and refresh.
        if (result == null) return;
        if (!result.isSuccessed()) {
            // A failure clears the rows and turns load-more off, so a stale list can't be
            // extended.
            adapter.setNewData(new ArrayList<>());
            setLoadMoreEnabled(false);
            showPageError(result.getErrorMsg());
            return;
        }
        // Null data is treated as an empty list, which shows the empty page with the result's
        // message.
        List<PtMatchBean> list = result.getData() == null ? new ArrayList<>() : result.getData();
        adapter.setNewData(list);
        if (list.isEmpty()) {
            showPageEmpty(result.getErrorMsg());
        } else {
            hidePage();
        }
        // Decided after every successful refresh, including an empty one.
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
    }

    private void onLoadMoreResult(LiveDataResult<List<PtMatchBean>> result) {
        if (refreshLayout != null) {
            // The load-more footer is stopped first, so it stops even when the result is dropped
            // below.
            refreshLayout.finishLoadMore();
        }
        // A failed or empty-data page leaves the rows as they are, and no error is shown.
        if (result == null || !result.isSuccessed() || result.getData() == null) return;
        adapter.addData(result.getData());
        // When the view model reports no further pages, the footer switches to its no-more-data
        // state.
        if (!viewModel.isEnableLoadMore() && refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * A record row: league and kick-off time, the two teams, and the predicted score.
     */
    private static class RecordAdapter extends BaseQuickAdapter<PtMatchBean, BaseViewHolder> {
        RecordAdapter() {
            // Built with no data, so the list starts with no rows until the first refresh result.
            super(R.layout.item_match_pt_history, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, PtMatchBean item, int position) {
            helper.setText(R.id.tv_pt_league, TextUtils.isEmpty(item.getLeagueName()) ? "-" : item.getLeagueName());
            // A time of 0 or less shows "-"; otherwise TimeUtil formats it as month-day
            // hour:minute.
            helper.setText(R.id.tv_pt_time, item.getMatchTime() > 0 ? TimeUtil.formatTime(item.getMatchTime(), "MM-dd HH:mm") : "-");
            helper.setText(R.id.tv_pt_home_team, TextUtils.isEmpty(item.getHomeTeamName()) ? "-" : item.getHomeTeamName());
            helper.setText(R.id.tv_pt_away_team, TextUtils.isEmpty(item.getAwayTeamName()) ? "-" : item.getAwayTeamName());
            // The scores are joined as they are; for example, 2 and 1 give "2 - 1".
            helper.setText(R.id.tv_pt_score, item.getHomeTeamScore() + " - " + item.getAwayTeamScore());
        }
    }
}
