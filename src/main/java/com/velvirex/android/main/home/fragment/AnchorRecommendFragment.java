/*
 * Drives the recommend tab from a view model. initVM gives the view model this fragment's
 * recommendData and itself as owner. Refresh results come back through recommendData, and
 * load-more pages come through the view model's loadMoreData; bindEvent observes both.
 * onRecommendResult splits each refresh into header groups for headAdapter on gameList and hot
 * anchors for AnchorsAdapter on anchorList. viewModel stays null until initVM runs, and bindEvent
 * reads it directly.
 */
package com.velvirex.android.main.home.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.MatchLiveParams;
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter;
import com.velvirex.android.main.home.vm.BaseAnchorRecommendVM;
import com.velvirex.android.main.ui.adapter.AnchorHeadAdapter;
import com.velvirex.android.main.ui.adapter.helper.OnAnchorItemClickListener;
import com.velvirex.android.main.ui.fragment.BaseAnchorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "全部" tab of the anchor home: banners and hot matches on top (AnchorHeadAdapter), today's
 * hot anchors below in a two-column grid, then further pages of anchors on load-more.
 */
public class AnchorRecommendFragment extends BaseAnchorFragment {

    private BaseAnchorRecommendVM viewModel;
    private AnchorHeadAdapter headAdapter;
    private AnchorsAdapter adapter;
    /**
     * Passed to AnchorsAdapter when it is created; refreshes and load-more change this list and
     * then notify the adapter, instead of handing it a new list.
     */
    private final List<AnchorInfo> anchors = new ArrayList<>();
    /** The sorted groups of one refresh: banner, today's hot anchors and hot matches. */
    private final MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendData = new MutableLiveData<>();

    public static AnchorRecommendFragment newInstance() {
        return new AnchorRecommendFragment();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(BaseAnchorRecommendVM.class);
        // The fragment never sets recommendData itself and only observes it in bindEvent, so only
        // the view model fills it.
        viewModel.setRecommendData(recommendData);
        viewModel.setOwner(this);
    }

    @Override
    protected void onViewInitialized() {
        // The second list carries the header groups one under another.
        gameList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headAdapter = new AnchorHeadAdapter();
        headAdapter.setOnBannerClickListener(new OnAnchorItemClickListener<CommonBannerInfo>() {
            @Override
            public void onItemClick(CommonBannerInfo banner, int index) {
                BannerClickManager.handleBannerClick(getActivity(), banner);
            }
        });
        headAdapter.setHotMatchListener(new OnAnchorItemClickListener<AnchorHotMatch>() {
            @Override
            public void onItemClick(AnchorHotMatch match, int index) {
                openMatch(match);
            }
        });
        gameList.setAdapter(headAdapter);

        adapter = new AnchorsAdapter(anchors);
        // Only AnchorInfo items open a live room; a click on any other item type is ignored.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Object item = quickAdapter.getItem(position);
            if (item instanceof AnchorInfo) {
                launchLive((AnchorInfo) item);
            }
        });
        anchorList.setAdapter(adapter);

        // Load-more is switched on here; after each refresh, onRecommendResult sets it again from
        // the view model.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore());
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        recommendData.observe(this, this::onRecommendResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
        // Retry from the error page reruns initData, so the loading placeholder shows again before
        // the refresh.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void onRefreshData() {
        // Unlike initData, no page loading placeholder is shown here; onRecommendResult ends the
        // refresh on both success and failure.
        viewModel.refresh();
    }

    @Override
    protected void loadOnResume() {
        if (needRefresh) {
            viewModel.refresh();
        }
        // Cleared whether or not it was set, so one flagged change causes at most one refresh on
        // resume.
        needRefresh = false;
    }

    /**
     * Today's hot anchors go to the grid; every other group goes to the header list.
     */
    private void onRecommendResult(LiveDataResult<List<MultiItemEntity>> result) {
        // Both indicators end before the result is checked, so a failed refresh doesn't leave them
        // spinning.
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed()) {
            // A null result shows the error page with an empty message.
            showPageError(result != null ? result.getErrorMsg() : "");
            return;
        }
        List<MultiItemEntity> headItems = new ArrayList<>();
        // The grid is rebuilt from this result alone, so anchors added by earlier load-more pages
        // are dropped as well.
        anchors.clear();
        List<MultiItemEntity> items = result.getData();
        if (items != null) {
            for (MultiItemEntity item : items) {
                // Example: items [banner, hot group with 4 anchors, match group] put those 4
                // anchors in the grid, and the banner and match groups, in that order, in
                // headItems.
                if (item instanceof AnchorTodayHotGroup) {
                    List<AnchorInfo> hot = ((AnchorTodayHotGroup) item).getHotAnchors();
                    if (hot != null) {
                        anchors.addAll(hot);
                    }
                } else if (item != null) {
                    headItems.add(item);
                }
            }
        }
        headAdapter.setNewData(headItems);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(viewModel.isEnableLoadMore());
        // The empty page shows only when both lists are empty, so a header with no anchors still
        // counts as content.
        if (anchors.isEmpty() && headItems.isEmpty()) {
            showPageEmpty("暂无数据");
        }
    }

    private void onLoadMoreResult(LiveDataResult<List<AnchorInfo>> result) {
        refreshLayout.finishLoadMore();
        // A failed page only ends the load-more spinner; the list stays as it was.
        if (result == null || !result.isSuccessed()) {
            return;
        }
        if (result.getData() != null) {
            anchors.addAll(result.getData());
            adapter.notifyDataSetChanged();
        }
        // Checked even when data is null, so an empty last page still ends load-more with the
        // no-more-data state.
        if (!viewModel.isEnableLoadMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void openMatch(AnchorHotMatch match) {
        // Without an activity there is nothing to launch from, so the click is dropped.
        if (match == null || getActivity() == null) {
            return;
        }
        MatchLiveParams params = new MatchLiveParams();
        // Match id and sport type arrive as strings and are converted with StringParser.toInt for
        // MatchLiveParams.
        params.setMatchId(StringParser.toInt(match.getMatchId()));
        params.setSportType(StringParser.toInt(match.getSportType()));
        LiveLauncher.startMatchLiveDetail(getActivity(), params);
    }
}
