/*
 * Keeps the paging state for a list screen and turns server page responses into LiveData for
 * refresh and load-more. A subclass implements load() to start a request; it can build its query
 * from getParams() and hands the request the callback from getScopeCallback(). That callback
 * advances pageNum, updates totalCount and isEnableLoadMore, and posts to refreshData or
 * loadMoreData. refresh() resets paging before calling load(), while loadMore() calls load() only
 * while more pages are allowed, and loadGeneration lets callbacks drop results of requests started
 * before the latest reset.
 */
package com.velvirex.android.common.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoadMoreVM<M> extends BaseViewModel {
    public MutableLiveData<LiveDataResult<List<M>>> refreshData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<M>>> loadMoreData = new MutableLiveData<>();
    protected boolean isEnableLoadMore;
    protected int pageNum = 1;
    protected boolean isReset;
    protected int totalCount;
    protected int pageSize = 15;
    /**
     * Bumped by each reset; every callback remembers the value it had at creation and ignores its
     * result if the two differ. For example, a page-3 request started at generation 2 is discarded
     * once refresh() moves it to 3.
     */
    private int loadGeneration;

    public LoadMoreVM(@NonNull Application application) {
        super(application);
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Reads pageNum and pageSize at call time, before the callback for that request increments
     * pageNum. With the defaults the first request sends pageNum 1 and pageSize 15.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);

        return params;
    }

    protected abstract void load();


    /**
     * Call this when starting each request, after any refresh: isReset and loadGeneration are
     * captured now, not when the response arrives.
     */
    protected <T extends ResponseListBean<M>> ScopeCallback<T> getScopeCallback() {
        final boolean reset = isReset;
        final int requestGeneration = loadGeneration;
        return new ScopeCallback<T>(this) {
            @Override
            public void onSuccess(T result) {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                LiveDataResult<List<M>> liveData = new LiveDataResult<>();
                liveData.setTag(getTag());
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    // Example: on page 1 of totalPage 3, loading stays enabled and pageNum becomes
                    // 2; on page 3, 3 < 3 is false, so loadMore() stops calling load().
                    isEnableLoadMore = pageNum < result.totalPage;
                    pageNum++;
                    totalCount = result.totalCount;
                    liveData.setSuccessData(result.list);
                } else {
                    liveData.setSuccessData(new ArrayList<>());
                    liveData.setErrorMsg(BaseCommonConstant.z2);
                }

                // isReset, as read when the request started, sends the result to that request's
                // channel. Clearing it afterwards sends later results to loadMoreData.
                if (reset) {
                    refreshData.postValue(liveData);
                } else {
                    loadMoreData.postValue(liveData);
                }

                isReset = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                LiveDataResult<List<M>> liveData = new LiveDataResult<>();
                liveData.setTag(getTag());
                liveData.setError(code, TextUtils.isEmpty(msg) ? BaseCommonConstant.A2 : msg);
                if (reset) {
                    refreshData.postValue(liveData);
                } else {
                    loadMoreData.postValue(liveData);
                }

                isReset = false;
            }
        };
    }

    public int getTotalCount() {
        return totalCount;
    }


    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public boolean isReset() {
        return isReset;
    }

    public void loadMore() {
        if (isEnableLoadMore) {
            load();
        } else {
            LiveDataResult<List<M>> liveData = new LiveDataResult<>();
            liveData.setError(Integer.MAX_VALUE, BaseCommonConstant.y2);
            // No request is made here; setValue delivers synchronously and, unlike the callbacks'
            // postValue, must run on the main thread.
            loadMoreData.setValue(liveData);
        }
    }

    public void refresh() {
        resentLoadMoreStatus();
        load();
    }

    /**
     * Besides returning to page 1, this invalidates callbacks created earlier and disables
     * load-more until the first page reports further pages.
     */
    protected void resentLoadMoreStatus() {
        pageNum = 1;
        isEnableLoadMore = false;
        isReset = true;
        loadGeneration++;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        isEnableLoadMore = enableLoadMore;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
