/*
 * Shows a paged list of recharge records from RechargeVM inside a pull-to-refresh layout, with no
 * filter. initView creates the views and adapter, bindEvent then wires refresh, load-more, error
 * retry and the copy action, and initData starts the first load. Every load goes through
 * loadRecords, with true for the first page and false for the next one. A single observer on
 * recordsLiveData turns each result into list contents, a placeholder state and the load-more
 * setting.
 */
package com.velvirex.android.user.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.RechargeListAdapter;
import com.velvirex.android.user.data.WallRechargeData;
import com.velvirex.android.user.ui.presenter.RechargeVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeFragment extends BaseRefreshFragment {

    /**
     * Request code checked in onActivityResult to reload page one. It is public and non-final and
     * has the same value as the one in QzWdRecordFragment, though each class compares only its own
     * field.
     */
    public static int requestCode = 1000;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RechargeListAdapter adapter;
    private RechargeVM viewModel;

    @Override
    public void initVM() {
        viewModel = getViewModel(RechargeVM.class);
    }

    @Override
    protected void bindEvent() {
        // Pull-down reloads page one, and pull-up requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadRecords(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadRecords(true);
                // Load-more is turned back on because null, empty and error results switch it off.
                RechargeFragment.this.refreshLayout.setEnableLoadMore(true);
            }
        });
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Retry restarts from a loading state with an emptied list.
                RechargeFragment.this.showPageLoading();
                RechargeFragment.this.clearData();
                viewModel.loadRecords(true);
            }
        });
        viewModel.recordsLiveData.observe(this, new Observer<LiveDataResult<List<WallRechargeData.RecordsBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallRechargeData.RecordsBean>> listLiveDataResult) {
                // Loading and both refresh animations end on every result before any branch runs.
                RechargeFragment.this.hidePageLoading();
                RechargeFragment.this.refreshLayout.finishRefresh();
                RechargeFragment.this.refreshLayout.finishLoadMore();
                // A null result counts as an empty list and stops paging.
                if (listLiveDataResult == null) {
                    RechargeFragment.this.showPageEmpty("暂无相关记录");
                    RechargeFragment.this.refreshLayout.setEnableLoadMore(false);
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    // 返回成功
                    if (listLiveDataResult.getData() != null) {
                        // An existing list is emptied, refilled with the delivered records and
                        // redrawn, so the view shows exactly the last delivered list.
                        if (adapter.getData() == null) {
                            adapter.setNewData(listLiveDataResult.getData());
                        } else {
                            clearData();
                            adapter.getData().addAll(listLiveDataResult.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        RechargeFragment.this.showPageEmpty("暂无相关记录");
                    }
                    // Load-more is enabled only while at least one record is listed.
                    refreshLayout.setEnableLoadMore(adapter.getData() != null && !adapter.getData().isEmpty());
                } else if (listLiveDataResult.getErrorCode() == 101) {
                    // 无数据
                    if (adapter.getData() != null) {
                        // With code 101 the empty placeholder appears only when no record is
                        // listed, and records already shown are kept.
                        if (adapter.getData().isEmpty()) {
                            RechargeFragment.this.showPageEmpty("暂无相关记录");
                        }
                    }
                    refreshLayout.setEnableLoadMore(false);
                } else if (listLiveDataResult.getErrorCode() == 102) {
                    // 无更多数据
                    RechargeFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // 其他异常
                    showPageError(listLiveDataResult.getErrorMsg());
                    // Other failures show their message on the error placeholder and stop paging
                    // until a refresh or retry.
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the copy button (tf8, which the adapter hands on) is handled. The tapped item is cast to RecordsBean and
                // its pay order id is copied.
                if (view.getId() == R.id.tf8){
                    // Relies on the fragment being attached, because getContext() is dereferenced
                    // directly.
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", ((WallRechargeData.RecordsBean)baseQuickAdapter.getItem(i)).getPayOrderId());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.show(BaseCommonConstant.Y2);
                }
            }
        });
    }

    /**
     * Empties the backing list in place without notifying the adapter, and skips a null or empty
     * list. Each caller starts a new load right after.
     */
    private void clearData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }

    @Override
    protected void initData() {
        // First load: loading state, empty list, then page one.
        showPageLoading();
        clearData();
        viewModel.loadRecords(true);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initView() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The base-class switches and initRefreshLayout run only after refreshLayout is assigned.
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        initRefreshLayout();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Because the adapter starts with an empty, non-null list, successful results are copied
        // into this list instead of replacing it.
        adapter = new RechargeListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RechargeFragment.requestCode){
            // Skips the reload while viewModel is still null.
            if (viewModel != null){
                viewModel.loadRecords(true);
            }
        }
    }
}
