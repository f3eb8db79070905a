/*
 * News list tab. buildArguments packs the tab settings into the fragment arguments, and
 * refreshData and loadMoreData turn them into an InfoListParam that drives the view model. Two
 * LiveData observers then update the adapter and the page state. Only the first refresh reads the
 * startup cache. viewModel, buildListParam and both result handlers are protected and can be used
 * or overridden by subclasses.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.os.Bundle;

import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.home.adapter.InfoNewsListAdapter;
import com.velvirex.android.ltty1.ui.home.bean.InfoListParam;
import com.velvirex.android.ltty1.ui.home.vm.BaseInfoListVM;
import com.velvirex.android.ltty1.ui.home.vm.InfoNewsListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页里一个资讯标签页的列表。第一次加载先用启动时预取的缓存，之后都请求网络。
 */
public class InfoNewsListFragment extends BaseInfoListFragment {

    protected BaseInfoListVM viewModel;
    private boolean firstLoad = true;

    public static InfoNewsListFragment newInstance(String tabId, int labelType, String categoryId, String mediaType, String sportType) {
        InfoNewsListFragment fragment = new InfoNewsListFragment();
        fragment.setArguments(buildArguments(tabId, labelType, categoryId, mediaType, sportType));
        return fragment;
    }

    /**
     * 列表页共用的参数，由 BaseInfoListFragment 读回
     */
    static Bundle buildArguments(String tabId, int labelType, String categoryId, String mediaType, String sportType) {
        Bundle bundle = new Bundle();
        // InfoHotListFragment builds its arguments here too, so renaming a key affects both tabs.
        bundle.putString("TAB_ID", tabId);
        bundle.putInt("LABELTYPE", labelType);
        bundle.putString("CATEGORYID", categoryId);
        bundle.putString("MEDIATYPE", mediaType);
        bundle.putString("SPORTTYPE", sportType);
        return bundle;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Set after super.initVM; registerEvents, refreshData and loadMoreData all depend on it.
        viewModel = getViewModel(InfoNewsListVM.class);
    }

    @Override
    public InfoNewsListAdapter createAdapter() {
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }

    protected InfoListParam buildListParam() {
        InfoListParam param = new InfoListParam();
        param.setTabId(tabId);
        param.setCategoryId(categoryId);
        param.setMediaType(mediaType);
        param.setSportType(sportType);
        return param;
    }

    @Override
    public void refreshData() {
        viewModel.setListParam(buildListParam());
        // firstLoad is cleared immediately, so later refreshes never read the cache.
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
        viewModel.refreshData.observe(this, this::onRefreshResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    protected void onRefreshResult(LiveDataResult<List<InfoNews>> result) {
        onLoadSuccess();
        if (result.isSuccessed()) {
            List<InfoNews> data = result.getData() == null ? new ArrayList<>() : result.getData();
            adapter.setNewData(assignShadowTypes(data));
            // An empty success still replaces the list, then shows the empty page.
            if (data.isEmpty()) {
                showPageEmpty();
            }
            setRefreshEnabled(viewModel.isEnableLoadMore());
        } else if (adapter.getData() == null || adapter.getData().isEmpty()) {
            showPageError(result.getErrorMsg());
        } else {
            showToast(result.getErrorMsg());
        }
    }

    protected void onLoadMoreResult(LiveDataResult<List<InfoNews>> result) {
        if (result.isSuccessed()) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                adapter.addData(result.getData());
            }
            // After a successful page, the view model's flag decides which end call is made,
            // whether or not the page had items.
            if (viewModel.isEnableLoadMore()) {
                endRefresh();
            } else {
                endLoadMore();
            }
        } else if (result.getErrorCode() == Integer.MAX_VALUE) {
            // 已加载全部
            endLoadMore();
        } else {
            // Other failures call endRefresh, the same call as a page with more data, and show the
            // message as a toast.
            endRefresh();
            showToast(result.getErrorMsg());
        }
    }
}
