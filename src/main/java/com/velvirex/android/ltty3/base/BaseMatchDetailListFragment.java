package com.velvirex.android.ltty3.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

/**
 * A list page of an e-sports match's detail: the match comes as the MATCH_INFO argument, retry and
 * pull to refresh load the rows again; rows take no clicks and there is no load-more.
 */
public abstract class BaseMatchDetailListFragment extends BaseRecyclerViewFragment {
    protected MatchInfo matchInfo;

    /**
     * Gives the fragment info as its MATCH_INFO argument.
     */
    protected static <F extends BaseMatchDetailListFragment> F withMatch(F fragment, MatchInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
        }
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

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
                    showPageEmpty("暂无数据");
                }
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
