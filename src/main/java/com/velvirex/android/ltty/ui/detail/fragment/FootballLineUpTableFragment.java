/*
 * Shows one football team's lineup for a match, with the coach photo and name above it, in a
 * RecyclerView inside a NestedScrollView. initData reads the match, team and season ids from the
 * arguments, starts the view model's lineup and squad loads, and subscribes to the 60-second
 * refresh event. Pull-to-refresh, the error retry button and that event all call
 * viewModel.refresh, and results come back through the lineupData observer. The switch picks which
 * list the view model hands back: the bench list when checked, the home lineup otherwise. When the
 * chosen list is empty, the RecyclerView is hidden and the scroll view is stretched so the
 * placeholder fills the page.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.data.FootballLineupThisMatchData;
import com.velvirex.android.baselib.api.data.FootballPlayerListBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.SwitchView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.FootballLineUpThisAdapter;
import com.velvirex.android.ltty.ui.detail.vm.FootballLineupTableVM;

import java.util.List;

public class FootballLineUpTableFragment extends BaseRefreshFragment{
    private NestedScrollView nestedScrollView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private ImageView coachImage;
    private TextView coachNameView;
    private SwitchView switchView;
    private RecyclerView lineupRecycler;
    private FootballLineupTableVM  viewModel;
    private FootballLineUpThisAdapter lineupAdapter;

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(FootballLineupTableVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en6;
    }

    @Override
    protected void initView() {
        nestedScrollView = findView(R.id.rb4);
        refreshLayout = findView(R.id.r8);
        placeholderView = findView(R.id.r5);
        coachImage = findView(R.id.rbm);
        coachNameView = findView(R.id.rb3);
        switchView = findView(R.id.rb8);
        lineupRecycler = findView(R.id.rbx);

        // Retry only asks the view model to reload; the outcome reaches the screen through the
        // lineupData observer registered in observeEvent.
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        initRefreshLayout();
        // Only pull-to-refresh is used here; load-more paging is switched off.
        setLoadMoreEnabled(false);
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    @Override
    protected void initData() {
        // The switch starts unchecked, so the first result shows the home lineup list.
        switchView.setChecked(false);
        lineupRecycler.setVisibility(View.VISIBLE);
        lineupAdapter = new FootballLineUpThisAdapter();
        lineupRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        lineupRecycler.setAdapter(lineupAdapter);
        lineupRecycler.setNestedScrollingEnabled(true);

        // Without arguments nothing is loaded and no refresh observer is registered.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to the Bundle defaults: false for isHost, 0 for the ints and
            // null for teamId.
            boolean isHost = bundle.getBoolean("isHost");
            int matchId = bundle.getInt("matchId");
            String teamId = bundle.getString("teamId");
            int seasonId = bundle.getInt("seasonId");

            // The loading state is cleared later by onLineupLoaded or onLoadError.
            showPageLoading();
            viewModel.setHost(isHost);
            viewModel.loadLineup(matchId);
            viewModel.loadSquad(teamId, seasonId);

            //注册并监听：60秒请求一次接口刷新数据的时间
            registerRefreshObserver();
        }
    }

    private void registerRefreshObserver() {
        // The observer is bound to this fragment as lifecycle owner, and each event triggers a
        // full view-model refresh.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, this::onTimeToRefresh);
    }

    private void onTimeToRefresh(TimeToRefreshScoreDataEvent event) {
        viewModel.refresh();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void bindEvent() {
        // Toggling only redraws from lists the view model already holds; no request is made.
        switchView.setOnClickCheckedListener(() -> {
            updateLineupList();
        });
    }

    @Override
    protected void refreshData() {
        //根据网络请求数据
        viewModel.refresh();
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Every success passes isSquadReady as true, so the coach row is refreshed on each result.
        viewModel.lineupData.observe(this, new LiveDataObserver<FootballPlayerListBean>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                onLoadError(code, message);
            }

            @Override
            public void onSuccess(FootballPlayerListBean data) {
                onLineupLoaded(data, true);
            }
        });
    }

    public void onLoadError(int code, String message) {
        hidePageLoading();
        finishRefresh();
        showPageError(message);
    }

    /**
     * When isSquadReady is true, result must be non-null, because its coach picture and name are
     * read. When it is false, only the list is updated. The rows shown come from the view model,
     * not from result.
     */
    public void onLineupLoaded(FootballPlayerListBean result, boolean isSquadReady) {
        if (isSquadReady) {
            hidePageLoading();

            ImgLoadUtil.loadImageWithMipmap(mContext, result.coachPic, coachImage);
            coachNameView.setText(result.coachName);
        }

        // Ends any pull-to-refresh animation whether or not there is data to show.
        finishRefresh();
        List<FootballLineupThisMatchData> data = switchView.isChecked() ? viewModel.getBenchList() : viewModel.getHomeLineup();
        if (data == null || data.isEmpty()) {
            // The empty message is blank here, while updateLineupList shows a string resource in
            // the same case.
            showPageEmpty("");
        } else {
            hidePageLoading();
            lineupRecycler.setVisibility(View.VISIBLE);
            // Undoes the fillViewport that showPageEmpty sets, so the list takes its natural
            // height inside the scroll view.
            nestedScrollView.setFillViewport(false);
            lineupAdapter.setNewData(data);
        }
    }

    /**
     * Uses the same list choice as onLineupLoaded, but leaves the coach row and the refresh state
     * alone.
     */
    private void updateLineupList() {
        List<FootballLineupThisMatchData> data = switchView.isChecked() ? viewModel.getBenchList() : viewModel.getHomeLineup();
        if (data == null || data.isEmpty()) {
            showPageEmpty(AppUtils.getString(R.string.jg));
        } else {
            hidePageLoading();
            lineupRecycler.setVisibility(View.VISIBLE);
            nestedScrollView.setFillViewport(false);
            lineupAdapter.setNewData(data);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void showPageEmpty(String msg) {
        // Besides the base placeholder, the list is hidden and fillViewport is turned on so the
        // placeholder can stretch to the full scroll-view height.
        super.showPageEmpty(msg);
        lineupRecycler.setVisibility(View.GONE);
        nestedScrollView.setFillViewport(true);
    }
}
