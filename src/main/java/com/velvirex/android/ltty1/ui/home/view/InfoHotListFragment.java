/*
 * Hot-topics list tab. refreshData builds the list parameters from the tab arguments and asks
 * InfoHotListVM to refresh, reading the startup cache only on the first refresh. The view model
 * publishes three streams: header data, the refreshed list and each loaded-more page.
 * registerEvents routes them to handlers that rebuild the adapter's header views, replace the
 * list, or append to it. Arguments come from InfoNewsListFragment.buildArguments, so both tabs
 * share the same keys.
 */
package com.velvirex.android.ltty1.ui.home.view;

import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.home.adapter.InfoHotHeaderHelper;
import com.velvirex.android.ltty1.ui.home.adapter.InfoNewsListAdapter;
import com.velvirex.android.ltty1.ui.home.bean.InfoListParam;
import com.velvirex.android.ltty1.ui.home.bean.hot.InfoHotHeaderData;
import com.velvirex.android.ltty1.ui.home.vm.InfoHotListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页的热点标签页：头部（轮播、快讯、专题）加热点列表。第一次加载先用启动时预取的缓存。
 */
public class InfoHotListFragment extends BaseInfoListFragment {

    private InfoHotListVM viewModel;
    private boolean firstLoad = true;

    public static InfoHotListFragment newInstance(String tabId, int labelType, String categoryId, String mediaType, String sportType) {
        InfoHotListFragment fragment = new InfoHotListFragment();
        fragment.setArguments(InfoNewsListFragment.buildArguments(tabId, labelType, categoryId, mediaType, sportType));
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // The view model is obtained after super.initVM; registerEvents, refreshData and
        // loadMoreData all use it.
        viewModel = getViewModel(InfoHotListVM.class);
    }

    @Override
    public InfoNewsListAdapter createAdapter() {
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }

    @Override
    public void refreshData() {
        InfoListParam param = new InfoListParam();
        param.setTabId(tabId);
        param.setCategoryId(categoryId);
        param.setMediaType(mediaType);
        param.setSportType(sportType);
        viewModel.setListParam(param);
        // firstLoad is cleared right after, so only the very first refresh reads the cache and
        // every later refresh goes to the network.
        viewModel.setFromCache(firstLoad);
        firstLoad = false;
        viewModel.refresh();
    }

    @Override
    public void loadMoreData() {
        // Load-more never reads the cache.
        viewModel.setFromCache(false);
        viewModel.loadMore();
    }

    @Override
    public void registerEvents() {
        viewModel.headerLiveData.observe(this, this::onHeaderResult);
        viewModel.newsLiveData.observe(this, this::onRefreshResult);
        viewModel.loadMoreLiveData.observe(this, this::onLoadMoreResult);
    }

    private void onHeaderResult(LiveDataResult<InfoHotHeaderData> result) {
        InfoHotHeaderData header = result.getData();
        if (result.isSuccessed() && header != null && getContext() != null) {
            // Old headers are removed first, so repeated header results replace rather than stack.
            // A failed or null header leaves the previous headers in place.
            adapter.removeAllHeaderView();
            InfoHotHeaderHelper.addHeaderToAdapter(adapter, getContext(), header.getBannerList(),
                    header.getBulletBlocks(), header.getSpecialBlocks());
        }
    }

    private void onRefreshResult(LiveDataResult<List<InfoNews>> result) {
        // Loading state ends before the result is checked, so it stops on every outcome.
        onLoadSuccess();
        if (result.isSuccessed()) {
            // A null list on success is treated as an empty list.
            List<InfoNews> data = result.getData() == null ? new ArrayList<>() : result.getData();
            adapter.setNewData(assignShadowTypes(data));
        } else if (result.getErrorCode() == Integer.MIN_VALUE) {
            // 没有头部也没有列表
            adapter.setNewData(new ArrayList<>());
            showPageEmpty();
        } else {
            // Any other failure shows the error page, even if items are already listed.
            showPageError(result.getErrorMsg());
        }
    }

    private void onLoadMoreResult(LiveDataResult<List<InfoNews>> result) {
        // An empty page and a failure both end load-more here, and a failure shows no message.
        if (result.isSuccessed() && result.getData() != null && !result.getData().isEmpty()) {
            adapter.addData(result.getData());
            endRefresh();
        } else {
            endLoadMore();
        }
    }
}
