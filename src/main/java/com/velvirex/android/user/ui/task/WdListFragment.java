/*
 * Shows a paged withdrawal list with pull-to-refresh and load-more, fed by WdListPresenter.
 * initView builds the refresh layout, the placeholder and the adapter, and bindEvent observes the
 * presenter's refreshData and loadMoreData. The presenter is used by both bindEvent and initData,
 * so initVM must run before them. A refresh result replaces the adapter data and chooses between
 * the list, the empty page and the error page, while a load-more result appends to the list.
 * Load-more starts disabled and is turned on by onRefresh or by a refresh that returns rows.
 */
package com.velvirex.android.user.ui.task;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdrawalListBean;

import java.util.ArrayList;
import java.util.List;

public class WdListFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private WdListPresenter presenter;
    private WdListAdapter adapter;

    /**
     * Clears the list and notifies the adapter, so the RecyclerView never binds rows that are gone.
     */
    private void clearAdapterData() {
        // Clears only a list that exists and is not empty, so an empty list is not redrawn for
        // nothing.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void reloadData() {
        // Unlike onRefresh, this shows the full-page loader; it is used for the first load and for
        // a retry from the error page.
        showPageLoading();
        clearAdapterData();
        presenter.refresh();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * Does not show page loading. The list is emptied until refreshData delivers a result.
     */
    @Override
    protected void onRefresh() {
        clearAdapterData();
        presenter.refresh();
        // Load-more is turned on at once, and the refresh result turns it off again if no rows
        // come back or the request fails.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        presenter.refreshData.observe(this, new Observer<LiveDataResult<List<WdrawalListBean.WdItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdrawalListBean.WdItemBean>> listLiveDataResult) {
                // Both spinners are stopped before the null check, so even a null result ends the
                // loading state.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    // A page of 15 rows turns load-more on, while 0 rows turns it off and shows
                    // the empty page.
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty("暂无数据");
                    }
                } else {
                    adapter.setNewData(new ArrayList<WdrawalListBean.WdItemBean>());
                    getRefreshLayout().setEnableLoadMore(false);
                    // Error code Integer.MIN_VALUE is shown as an empty page with its message; any
                    // other code shows the error page, whose retry calls reloadData.
                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(listLiveDataResult.getErrorMsg());
                    } else {
                        showPageError(listLiveDataResult.getErrorMsg());
                    }
                }
            }
        });

        presenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<WdrawalListBean.WdItemBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdrawalListBean.WdItemBean>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    // Without a list the result becomes the data; otherwise it is appended and the
                    // whole list is redrawn.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Integer.MAX_VALUE marks the end of the data; any other load-more error
                    // leaves the list as it is and load-more still on.
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eq5;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        reloadData();
    }

    @Override
    public void initVM() {
        presenter = getViewModel(WdListPresenter.class);
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.uci);
        refreshLayout = findView(R.id.uch);
        initRefreshLayout();
        setEnableRefresh(true);
        setEnableLoadMore(false);
        RecyclerView recyclerView = findView(R.id.uce);
        // The adapter starts with an empty list, so getData is not null when the first results
        // arrive.
        adapter = new WdListAdapter(new ArrayList<WdrawalListBean.WdItemBean>());
        recyclerView.setAdapter(adapter);
    }
}
