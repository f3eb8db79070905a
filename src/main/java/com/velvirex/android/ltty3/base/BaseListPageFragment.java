package com.velvirex.android.ltty3.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

/**
 * A list page whose retry and pull to refresh load the rows again; rows take no clicks and there
 * is no load-more, unless a page overrides onItemClick, onItemChildClick or loadMoreData.
 */
public abstract class BaseListPageFragment extends BaseRecyclerViewFragment {

    @Override
    protected void onRetry() {
        showPageLoading();
        loadData();
    }

    /**
     * Shows each answer of data: the rows toRows makes of it in adapter ("暂无数据" when there are
     * none), or the error page; either ends a pull to refresh.
     */
    protected <D, T> void observeRows(LiveData<LiveDataResult<D>> data, BaseQuickAdapter<T, ?> adapter, Function<D, List<T>> toRows) {
        observeRows(data, adapter, toRows, "暂无数据");
    }

    /**
     * observeRows with the empty page's text (null keeps the placeholder's own).
     */
    protected <D, T> void observeRows(LiveData<LiveDataResult<D>> data, BaseQuickAdapter<T, ?> adapter, Function<D, List<T>> toRows, String emptyText) {
        data.observe(this, new LiveDataObserver<D>() {
            @Override
            public void onError(int code, @Nullable String message) {
                finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(D data) {
                finishRefresh();
                hidePageLoading();
                List<T> rows = toRows.apply(data);
                adapter.setNewData(rows);
                if (rows == null || rows.isEmpty()) {
                    showPageEmpty(emptyText);
                }
            }
        });
    }

    /**
     * Shows each page that data answers in adapter (handleLoadSuccess), or the failure
     * (handleLoadFailure).
     */
    protected <T> void observePages(LiveData<LiveDataResult<PageResponse<T>>> data, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        data.observe(this, new LiveDataObserver<PageResponse<T>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                handleLoadFailure(message, adapter);
            }

            @Override
            public void onSuccess(PageResponse<T> data) {
                handleLoadSuccess(data, adapter);
            }
        });
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void observeEvent() {
    }
}
