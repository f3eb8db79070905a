/*
 * Shows a paged list of BtingInfo records, filtered by a day range from a three-item selector and
 * by one of two mutually exclusive tabs that pass the status strings "2" (selectorBottom) and "1"
 * (selectorTop). Reloads, load-more and order cancelling all go through GsRecordVM. The fragment
 * observes its refreshRecords, loadMoreRecords and cancelResult LiveData to replace or append
 * adapter rows and to clear loading indicators. The query has no fields of its own: the selector
 * and tab widgets hold the range and tab, and every request reads them again, so initView must set
 * them up before the first data request.
 */
package com.velvirex.android.main.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.live.data.entity.BtingInfo;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.dialog.LoadingDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.SelectorListBinding;
import com.velvirex.android.main.ui.adapter.GsRecordAdapter;
import com.velvirex.android.main.vm.GsRecordVM;

import java.util.List;

import rxhttp.wrapper.entity.PageList;

public class GsRecordFragment extends BaseRefreshFragment {

    /**
     * These labels fill the range selector, and getSelectedDays switches on the same constants, so
     * a label changed here keeps its day mapping.
     */
    private static final String RANGE_3_DAYS = "近3天";
    private static final String RANGE_7_DAYS = "近7天";
    private static final String RANGE_1_MONTH = "近一月";

    /**
     * Assigned in viewBindRootView; every other method dereferences it, so none may run before the
     * view is bound.
     */
    private SelectorListBinding binding;
    private GsRecordAdapter adapter;
    private GsRecordVM viewModel;

    public static GsRecordFragment newInstance() {
        return new GsRecordFragment();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public View viewBindRootView() {
        binding = SelectorListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is given; the root view comes from viewBindRootView.
        return 0;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(GsRecordVM.class);
        viewModel.setOwner(this);
    }

    @Override
    protected void initView() {
        binding.selectorBottom.setText("已" + StringChartConstant.TAB_SUFFIX);
        binding.selectorTop.setText("未" + StringChartConstant.TAB_SUFFIX);
        initRefreshLayout();
        // Pull-to-refresh is off and only load-more is on; full reloads come from the range
        // selector, the tabs and the error-retry listener instead.
        setLoadMoreEnabled(true);
        setRefreshEnabled(false);
        // The page placeholder stays up until the first onListLoaded calls finishLoading.
        showPageLoading();

        binding.selector.setItems(RANGE_3_DAYS, RANGE_7_DAYS, RANGE_1_MONTH);
        binding.selector.setOnItemClickListener(this::onRangeSelected);
        binding.selectorBottom.addSelectedListener(this::onSettledTabSelected);
        binding.selectorTop.addSelectedListener(this::onUnsettledTabSelected);
        // Preselects the first item through the NoAction setter, so getSelectedDays starts at 3.
        binding.selector.setSelectItemNoAction(0);
        // With selectorBottom selected, the first initData request passes status "2".
        binding.selectorBottom.setSelected(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GsRecordAdapter();
        adapter.setOnCanOrderListener(this::onCancelOrderClick);

        View footer = new View(binding.recyclerView.getContext());
        // The empty footer is 1 px wide and dp_34 tall, which leaves space below the last record.
        footer.setLayoutParams(new ViewGroup.LayoutParams(1, getResources().getDimensionPixelSize(R.dimen.dp_34)));
        adapter.addFooterView(footer);

        binding.recyclerView.setAdapter(adapter);

        binding.placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A retry shows the page loader again and repeats initData with whatever range and
                // tab are selected now.
                showPageLoading();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The status follows the tab: "2" when selectorBottom is selected, otherwise "1". For
        // example, selectorTop with RANGE_7_DAYS gives reloadRecords(7, "1").
        if (binding.selectorBottom.isSelected()) {
            viewModel.reloadRecords(getSelectedDays(), "2");
        } else {
            viewModel.reloadRecords(getSelectedDays(), "1");
        }
    }

    @Override
    protected void bindEvent() {
        // refreshRecords replaces the list, loadMoreRecords appends to it, and cancelResult
        // updates the loading dialog.
        viewModel.refreshRecords.observe(this, this::onListLoaded);
        viewModel.loadMoreRecords.observe(this, this::onMoreLoaded);
        viewModel.cancelResult.observe(this, this::onCancelResult);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Every call also resets the placeholder background to transparent.
        binding.placeholderView.setBackgroundResource(R.color.transparent);
        return binding.placeholderView;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        boolean canLoad = binding.selectorBottom.isSelected()
                ? viewModel.loadNextPage(getSelectedDays(), "2")
                : viewModel.loadNextPage(getSelectedDays(), "1");
        // A false return marks the footer as having no more data right away, without waiting for a
        // LiveData result.
        if (!canLoad) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // super.refreshData runs first, then initData reloads with the current range and tab.
        initData();
    }

    private void onRangeSelected(int position) {
        // A range change shows the dialog loader and reloads with the new range, keeping the
        // current tab.
        showDialogLoading();
        refreshData();
    }

    private void onSettledTabSelected(boolean selected) {
        // Only the selecting callback acts, and deselection is ignored. Clearing the other tab
        // keeps exactly one tab selected before reloading with "2".
        if (selected) {
            binding.selectorTop.setSelected(false);
            showDialogLoading();
            viewModel.reloadRecords(getSelectedDays(), "2");
        }
    }

    private void onUnsettledTabSelected(boolean selected) {
        if (selected) {
            binding.selectorBottom.setSelected(false);
            showDialogLoading();
            viewModel.reloadRecords(getSelectedDays(), "1");
        }
    }

    private void onCancelOrderClick(View view) {
        // The adapter must store a BtingInfo under tag_first; any other tag value makes the click
        // do nothing.
        Object data = view.getTag(R.id.tag_first);
        if (data instanceof BtingInfo) {
            showDialogLoading("取消订单中");
            BtingInfo bettingRecord = (BtingInfo) data;
            viewModel.cancelRecord(bettingRecord.getBttingNo());
        }
    }

    private void onListLoaded(LiveDataResult<PageList<BtingInfo>> result) {
        finishLoading();
        // This re-arms load-more, which an earlier no-more-data state on a previous range or tab
        // would otherwise block.
        getRefreshLayout().resetNoMoreData();
        if (result.isSuccess()) {
            PageList<BtingInfo> data = result.getData();
            List<BtingInfo> records = data.getData();
            // A null or empty list is still passed to setNewData, so rows from the previous range
            // or tab are cleared before the empty page shows.
            if (records == null || records.isEmpty()) {
                adapter.setNewData(records);
                showPageEmpty("暂无数据");
            } else {
                adapter.setNewData(records);
            }
        } else {
            // The full error page appears only when there is nothing on screen; otherwise a toast
            // keeps the existing rows visible.
            if (adapter.getData().isEmpty()) {
                showPageError(result.getMessage());
            } else {
                showToast(result.getMessage());
            }
        }
    }

    private void onMoreLoaded(LiveDataResult<PageList<BtingInfo>> result) {
        if (result.isSuccess()) {
            PageList<BtingInfo> data = result.getData();
            List<BtingInfo> records = data.getData();
            // An empty next page marks the end of the data. The other indicators are not cleared
            // on this path.
            if (records == null || records.isEmpty()) {
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                finishLoading();
                adapter.addData(records);
            }
        } else {
            // Passing false reports a failed load-more, so the footer can be pulled again.
            getRefreshLayout().finishLoadMore(false);
            showToast(result.getMessage());
        }
    }

    private void onCancelResult(LiveDataResult<?> result) {
        try {
            // Both the dialog holder and the dialog it returns are null-checked before use.
            if (getLoadingDialog() != null && getLoadingDialog().get() != null) {
                LoadingDialog loadingDialog = getLoadingDialog().get();
                loadingDialog.stopAnimation();
                // The outcome replaces the spinner in the same dialog and stays for 1000 ms before
                // finishLoading hides it.
                if (result.isSuccess()) {
                    loadingDialog.getLoadingImage().setImageResource(R.drawable.ejb);
                    loadingDialog.getMessageView().setText("取消成功");
                    loadingDialog.getMessageView().postDelayed(this::finishLoading, 1000L);
                } else {
                    loadingDialog.getLoadingImage().setImageResource(R.drawable.ev9);
                    loadingDialog.getMessageView().setText("取消失败");
                    loadingDialog.getMessageView().postDelayed(this::finishLoading, 1000L);
                }
            }
        } catch (Exception e) {
            Log.e("GsRecord", "bindEvent: ", e);
        }
    }

    /**
     * Clears every loading indicator at once (page placeholder, dialog, and both refresh-layout
     * animations), whichever of them started the load.
     */
    private void finishLoading() {
        hidePageLoading();
        hideDialogLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
    }

    private int getSelectedDays() {
        // Maps the selected name to a day count: RANGE_7_DAYS gives 7, RANGE_1_MONTH gives 30, and
        // RANGE_3_DAYS or any other name gives 3.
        String selectedValue = binding.selector.getCurrentSelectedName();
        switch (selectedValue) {
            case RANGE_7_DAYS:
                return 7;
            case RANGE_1_MONTH:
                return 30;
            case RANGE_3_DAYS:
            default:
                return 3;

        }
    }

}
