/*
 * Shows a paged list of spend records for one year and month, with the loading done by SpendVM.
 * Each reload sets the year and month on the view model, clears the adapter and calls refresh. Two
 * LiveData observers then apply the results: refreshData replaces the list and loadMoreData
 * appends to it. Pull-to-refresh and the error retry reload the same month. The type argument is
 * used here only to show a date label that opens a month picker, and picking a month reloads the
 * list.
 */
package com.velvirex.android.user.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.baselib.widget.wheel.DateTimeWheelDialog;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.SpendListAdapter;
import com.velvirex.android.user.data.WallSpendData;
import com.velvirex.android.user.ui.presenter.SpendVM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpendFragment extends BaseRefreshFragment {


    private SpendVM viewModel;
    private SmartRefreshLayout refreshLayout;
    private List<WallSpendData.WallSpendListData> spendList = new ArrayList<>();
    private SpendListAdapter listAdapter;
    private PlaceholderView placeholderView;
    /**
     * Holds the year and the 1-based month. Both stay 0 until initData sets them, and
     * showDatePicker treats 0 as meaning today.
     */
    private int year = 0;
    private int month = 0;
    private TextView dateText;
    // type == 1 时显示日期选择
    private int type = 0;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Needs arguments set through newInstance; without them, getArguments() returns null.
        type = getArguments().getInt("type");
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 上拉加载回调
     */
    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    /**
     * 重新加载，刷新数据
     */
    @Override
    protected void onRefresh() {
        // Clears the local list before refreshing the current month, and re-enables load-more
        // because an earlier page may have turned it off.
        clearList();
        viewModel.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    public static SpendFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SpendFragment fragment = new SpendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eww;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(SpendVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.ur6);
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        initRefreshLayout();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.uro);
        recyclerView.setAdapter(listAdapter = new SpendListAdapter(spendList));
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        dateText = (TextView) findViewById(R.id.ur2);

        // The date label is shown only for type 1.
        dateText.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                placeholderView.showLoading();
                clearList();
                viewModel.refresh();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        //消费记录刷新
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<WallSpendData.WallSpendListData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallSpendData.WallSpendListData>> data) {
                // Both observers stop every loading indicator first, whatever the outcome.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                //刷新数据返回后
                if (data == null) return;
                if (data.isSuccessed()) {
                    //设置列表
                    listAdapter.setNewData(data.getData());
                    //修改上拉加载标记
                    boolean hasNext = listAdapter.getData() != null && listAdapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasNext);
                    //显示空数据提示
                    if (!hasNext) {
                        showPageEmpty("暂无数据");
                    }
                } else {
                    //请求错误
                    listAdapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    // Error code Integer.MIN_VALUE is shown as an empty state with its message;
                    // any other code shows the error page, whose retry reloads.
                    if (data.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(data.getErrorMsg());
                    } else {
                        showPageError(data.getErrorMsg());
                    }
                }
            }
        });
        //上拉加载
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<WallSpendData.WallSpendListData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WallSpendData.WallSpendListData>> data) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                //加载数据返回后
                if (data == null) return;
                if (data.isSuccessed()) {
                    //设置列表数据
                    if (listAdapter.getData() == null) {
                        listAdapter.setNewData(data.getData());
                    } else {
                        listAdapter.getData().addAll(data.getData());
                        listAdapter.notifyDataSetChanged();
                    }

                } else {
                    //请求出错
                    if (data.getErrorCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, March is 2 and is
        // stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        loadData();
    }

    /**
     * Passes the year and month to the view model before refresh, so that the refresh queries that
     * month.
     */
    private void loadData() {
        showPageLoading();
        viewModel.setYearMonth(year, month);
        clearList();
        viewModel.refresh();
    }

    /**
     * Clears the adapter's data in place, and only when it has entries.
     */
    private void clearList() {
        if (listAdapter != null && listAdapter.getData() != null && listAdapter.getData().size() > 0) {
            listAdapter.getData().clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择时间
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        int nowYear = selectedDate.get(Calendar.YEAR);
        int nowMonth = selectedDate.get(Calendar.MONTH);
        Date now = selectedDate.getTime();
        //起始日期，为十年前的1月1日
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, nowYear - 10);
        endDate.set(Calendar.MONTH, 0);
        endDate.set(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        Date endDateStr = endDate.getTime();

        DateTimeWheelDialog picker = new DateTimeWheelDialog(getActivity());
        picker.setItemHeight((int) getResources().getDimension(R.dimen.dp_30));
        picker.show();
        picker.setTitle("选择时间");
        picker.setShowMode(1);
        picker.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date time) {
                if (picker != null) {
                    picker.dismiss();
                }
                return false;
            }
        });
        picker.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View view, @NonNull Date time) {
                if (picker != null) {
                    picker.dismiss();
                }
                //获取当前日期
                Calendar c = Calendar.getInstance();
                int now_year = c.get(Calendar.YEAR);
                int now_month = c.get(Calendar.MONTH) + 1;

                //显示选择的日期
                c.setTime(time);
                int selectYear = c.get(Calendar.YEAR);
                int selectMonth = c.get(Calendar.MONTH) + 1;
                // Labels the choice as the current month when both month and year match, as the
                // month alone within the current year, and otherwise as the year and month.
                if (now_month == selectMonth
                        && now_year == selectYear) {
                    dateText.setText("本月");
                } else if (now_year == selectYear) {
                    dateText.setText(selectMonth + "月");
                } else {
                    dateText.setText(selectYear + "年" + selectMonth + "月");
                }
                applyYearMonth(selectYear, selectMonth);
                return false;
            }
        });
        //时间范围
        picker.setDateArea(endDateStr, now, true);
        //设置当前显示的时间
        endDate.set(Calendar.YEAR, year > 0 ? year : nowYear);
        endDate.set(Calendar.MONTH, month > 0 ? month - 1 : nowMonth);
        endDate.set(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        picker.updateSelectedDate(endDate.getTime());

        picker.show();
    }


    /**
     * Stores the chosen year and 1-based month, and then reloads the list for them.
     */
    public void applyYearMonth(int year, int month) {
        this.month = month;
        this.year = year;
        showPageLoading();
        loadData();
    }

}
