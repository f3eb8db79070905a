/*
 * Shows live-room search results for a keyword in a two-column grid and opens the tapped room. The
 * keyword travels from newInstance's arguments through initVM into the view model. Each result
 * posted on refreshData is placed in the adapter by handleResult, which chooses between the list,
 * the empty page and the error page.
 */
package com.velvirex.android.main.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.search.vm.LiveSearchResultLiveVM;
import com.velvirex.android.main.ui.adapter.LiveSearchResultLiveAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultLiveFragment extends BaseRcvFragment {
    private LiveSearchResultLiveAdapter adapter = new LiveSearchResultLiveAdapter(new ArrayList<>());
    /**
     * Null until initVM assigns it, so the reload methods and bindEvent rely on initVM having run
     * first.
     */
    private LiveSearchResultLiveVM viewModel;

    /**
     * 处理请求结果
     */
    private void handleResult(LiveDataResult<List<LiveSearchLive>> result) {
        // 关闭刷新加载
        finishLoading();
        // finishLoading has already stopped the indicators, so a null result changes nothing else.
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<LiveSearchLive> searchListData = result.getData();
            if (searchListData != null && searchListData.size() > 0) {
                // 有数据
                adapter.setNewData(searchListData);
            } else {
                // 无数据
                showPageEmpty("暂无相关主播");
            }
        } else {
            // 判断是否连接网络
            if (NetWorkUtils.isConnected(AppContext.getContext())) {
                // A failed request clears the list in both branches; when the device is connected
                // it is shown as an empty result with no message, otherwise the result's error
                // message goes to the error page.
                adapter.setNewData(new ArrayList<LiveSearchLive>());
                showPageEmpty("暂无相关主播");
            } else {
                adapter.setNewData(new ArrayList<LiveSearchLive>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    /**
     * The keyword goes in under "search", the key initVM reads.
     */
    public static LiveSearchResultLiveFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("search", keyword);
        LiveSearchResultLiveFragment fragment = new LiveSearchResultLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<LiveSearchLive> data = ((LiveSearchResultLiveAdapter) adapter).getData();
        // Positions outside the current data are ignored instead of throwing.
        if (data != null && position < data.size()) {
            LiveSearchLive searchLive = data.get(position);
            if (searchLive != null) {
                // Every live result opens with type "聊天"; unlike the anchor list, no live status
                // is checked.
                LiveLauncher.startLive(getActivity(), new LiveParams(searchLive.getAnchorId(), "聊天"));
            }
        }
    }

    @Override
    protected void onRefresh() {
        // 刷新数据
        viewModel.refresh();
    }

    /**
     * Taps on child views of a row trigger nothing here.
     */
    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, (result) -> {
            handleResult(result);
        });
    }

    /**
     * Sets the new keyword and reloads straight away.
     */
    public void setSearchKeyword(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultLiveVM.class);
        // 获取参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    protected void initView() {
        // After the base setup, the list gets dp_5 padding on both sides, dp_10 on top and none at
        // the bottom, and a grid layout with two columns.
        super.initView();
        // 设置recyclerview padding值
        recyclerView.setPadding((int) getResources().getDimension(R.dimen.dp_5),
                (int) getResources().getDimension(R.dimen.dp_10),
                (int) getResources().getDimension(R.dimen.dp_5), 0);
        // 设置recyclerview类型
        recyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 2));
        // The empty page uses the same image as the other search result lists, and both load
        // gestures stay off.
        statusLayout.setEmptyImage(R.drawable.ec8);
        // 加载禁止上拉加载
        setLoadMoreEnabled(false);
        // 禁用下拉刷新
        setRefreshEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        // 加载更多数据
        viewModel.loadMore();
    }
}
