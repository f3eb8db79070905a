/*
 * Shows a paged list of records for one chosen month inside a pull-to-refresh layout, backed by
 * RechargeVM. initView must run before bindEvent and initData, because both use the refresh
 * layout, placeholder and adapter that initView creates. Refresh, load-more, error retry, the
 * month picker and a return from a started activity all call loadQzRecords with the stored year
 * and month. One observer on qzRecordsLiveData turns each result into list contents, a placeholder
 * state and whether load-more stays on. The stored year and month are 0 until a month is confirmed
 * in the picker.
 */
package com.velvirex.android.user.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.velvirex.android.baselib.widget.wheel.DateTimeWheelDialog;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.RechargeQzListAdapter;
import com.velvirex.android.user.data.WdListBean;
import com.velvirex.android.user.ui.presenter.RechargeVM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月份查看的记录列表
 */
public class QzWdRecordFragment extends BaseRefreshFragment {

    /**
     * Request code checked in onActivityResult, where a matching result reloads the first page of
     * the current month. It is a public, non-final static, so a change made anywhere affects every
     * instance.
     */
    public static int requestCode = 1000;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RechargeQzListAdapter adapter;
    private RechargeVM viewModel;
    /**
     * Filter passed with every load. The month is 1-based (1 to 12) once set, and both values stay
     * 0 until the picker confirms a month.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    /**
     * Label that shows the chosen month and opens the picker when tapped.
     */
    private TextView dateTextView;

    @Override
    public void initVM() {
        viewModel = getViewModel(RechargeVM.class);
    }

    @Override
    protected void bindEvent() {
        // Pull-down reloads the first page (true) and pull-up asks for the next page (false), both
        // for the stored month.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadQzRecords(false,selectedYear,selectedMonth);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadQzRecords(true,selectedYear,selectedMonth);
                // Load-more is switched back on because the null, empty and error branches of the
                // observer turn it off.
                QzWdRecordFragment.this.refreshLayout.setEnableLoadMore(true);
            }
        });
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Retry shows the loading state and empties the list before it loads the first
                // page again.
                QzWdRecordFragment.this.showPageLoading();
                QzWdRecordFragment.this.clearData();
                viewModel.loadQzRecords(true,selectedYear,selectedMonth);
            }
        });
        viewModel.qzRecordsLiveData.observe(this, new Observer<LiveDataResult<List<WdListBean.QzRecordsBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdListBean.QzRecordsBean>> listLiveDataResult) {
                // Every result first ends the loading state and any pending refresh or load-more
                // animation, whichever branch follows.
                QzWdRecordFragment.this.hidePageLoading();
                QzWdRecordFragment.this.refreshLayout.finishRefresh();
                QzWdRecordFragment.this.refreshLayout.finishLoadMore();
                // A null result is treated like an empty list: the empty placeholder is shown and
                // paging stops.
                if (listLiveDataResult == null) {
                    QzWdRecordFragment.this.showPageEmpty("暂无相关记录");
                    QzWdRecordFragment.this.refreshLayout.setEnableLoadMore(false);
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    // 返回成功
                    if (listLiveDataResult.getData() != null) {
                        // When the adapter already holds a list, that list is emptied, refilled in
                        // place with the delivered records and redrawn. After each success the
                        // list therefore shows exactly the delivered records.
                        if (adapter.getData() == null) {
                            adapter.setNewData(listLiveDataResult.getData());
                        } else {
                            clearData();
                            adapter.getData().addAll(listLiveDataResult.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        QzWdRecordFragment.this.showPageEmpty("暂无相关记录");
                    }
                    // Load-more stays on only while the list is non-empty. For example, a
                    // successful but empty list leaves it off.
                    refreshLayout.setEnableLoadMore(adapter.getData() != null && !adapter.getData().isEmpty());
                } else if (listLiveDataResult.getErrorCode() == 101) {
                    // 无数据
                    if (adapter.getData() != null) {
                        // Under code 101 the empty placeholder appears only if nothing is listed,
                        // and records already shown stay visible.
                        if (adapter.getData().isEmpty()) {
                            QzWdRecordFragment.this.showPageEmpty("暂无相关记录");
                        }
                    }
                    refreshLayout.setEnableLoadMore(false);
                } else if (listLiveDataResult.getErrorCode() == 102) {
                    // 无更多数据
                    QzWdRecordFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // 其他异常
                    showPageError(listLiveDataResult.getErrorMsg());
                    // Any other code shows the error placeholder with the result's message and
                    // stops paging until a refresh or retry.
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the copy button (tf8, which the adapter hands on) is handled. The tapped item is cast to QzRecordsBean and
                // its order number is copied.
                if (view.getId() == R.id.tf8){
                    // Assumes the fragment is attached, because getContext() is dereferenced
                    // directly. The item is looked up by adapter position i.
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", ((WdListBean.QzRecordsBean)baseQuickAdapter.getItem(i)).getOrderNo());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.show(BaseCommonConstant.Y2);
                }
            }
        });
    }

    /**
     * Empties the adapter's backing list in place without notifying the adapter. A null or already
     * empty list is left untouched. Every caller starts a new load right after.
     */
    private void clearData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }

    @Override
    protected void initData() {
        // First load: loading state, empty list, then page one for the stored month, which is 0
        // and 0 at this point.
        showPageLoading();
        clearData();
        viewModel.loadQzRecords(true,selectedYear,selectedMonth);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initView() {
        // setRefreshEnabled, setLoadMoreEnabled and initRefreshLayout come from the base class and
        // run only after refreshLayout has been found.
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        initRefreshLayout();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts with an empty, non-null list, so the observer normally takes its
        // refill branch.
        adapter = new RechargeQzListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder_view);
        dateTextView = (TextView) findViewById(R.id.tv_date);
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qz_wd_record;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Opens a month wheel whose latest choice is now, preselecting the last confirmed month or,
     * failing that, the current one. The earliest bound is built below.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        // date keeps the current moment as the upper bound before calendar is reused for the lower
        // bound.
        final Date date = calendar.getTime();

        // 可选范围从十年前的一月一日开始
        calendar.set(year - 10, 0, 1, 0, 0);
        Date startDate = calendar.getTime();

        final DateTimeWheelDialog wheelDialog = new DateTimeWheelDialog(getActivity());
        wheelDialog.setContentSize((int) getResources().getDimension(R.dimen.dp_30));
        wheelDialog.show();
        wheelDialog.setTitle("选择时间");
        wheelDialog.setShowMode(1);
        wheelDialog.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                return false;
            }
        });
        wheelDialog.setConfirmButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date date) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                }
                // The picked date becomes a 1-based year and month and is compared with today to
                // build the label. For example, picking March of the current year gives 3 and the
                // label 3月. Picking the current month gives 本月, and any month of an earlier year
                // gives a label with both year and month.
                Calendar current = Calendar.getInstance();
                int currentYear = current.get(Calendar.YEAR);
                int currentMonth = current.get(Calendar.MONTH)+1;
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                // These locals shadow the fields, which change only through reloadForMonth.
                int selectedYear = selectedDate.get(Calendar.YEAR);
                int selectedMonth = selectedDate.get(Calendar.MONTH)+1;
                if (currentMonth == selectedMonth && currentYear == selectedYear) {
                    dateTextView.setText("本月");
                } else if (currentYear == selectedYear) {
                    dateTextView.setText(selectedMonth + "月");
                } else {
                    dateTextView.setText(selectedYear + "年" + selectedMonth + "月");
                }
                reloadForMonth(selectedYear, selectedMonth);
                return false;
            }
        });
        wheelDialog.setDateRange(startDate, date, true);

        // calendar, which now holds the lower bound, is moved to the first of the month to
        // preselect. Stored months are 1-based and Calendar months 0-based, so a stored 2
        // (February) becomes MONTH 1. With nothing stored (0), the current year and month are
        // used.
        calendar.set(Calendar.YEAR, selectedYear > 0 ? selectedYear : year);
        calendar.set(Calendar.MONTH, selectedMonth > 0 ? selectedMonth - 1 : month);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        wheelDialog.setSelectedDate(calendar.getTime());

        wheelDialog.show();
    }

    /**
     * Stores the new filter, shows loading, swaps in a fresh empty list and loads page one for
     * that month. It is public, so a host can set the month directly, and month is 1-based.
     */
    public void reloadForMonth(int year, int month) {
        selectedMonth = month;
        selectedYear = year;
        showPageLoading();
        adapter.setNewData(new ArrayList<WdListBean.QzRecordsBean>());
        viewModel.loadQzRecords(true, selectedYear, selectedMonth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code above triggers a reload, and the reload is skipped while viewModel
        // is still null.
        if (requestCode == QzWdRecordFragment.requestCode){
            if (viewModel != null){
                viewModel.loadQzRecords(true, selectedYear, selectedMonth);
            }
        }
    }
}
