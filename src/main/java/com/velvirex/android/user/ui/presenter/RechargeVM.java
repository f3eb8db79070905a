/*
 * Loads two paged record lists: wallet recharge records and withdrawal records. Both share one
 * parameter map and one page counter. fillPageParams writes pageNum and pageSize before each
 * request. A successful non-empty page advances pageNum and sets hasMore. Each response is wrapped
 * in a LiveDataResult and posted to the list's LiveData. Codes 100, 101 and 102 mark a refreshed
 * page, an empty refresh, and no further pages.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.data.WallRechargeData;
import com.velvirex.android.user.data.WdListBean;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeVM extends BaseViewModel {
    public LiveDataWrap<List<WallRechargeData.RecordsBean>> recordsLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<WdListBean.QzRecordsBean>> qzRecordsLiveData = new LiveDataWrap<>();

    /**
     * Shared by both loaders. Only loadQzRecords clears it first.
     */
    private Map<String, String> params = new HashMap<>();
    private UserHttpApi api = new UserHttpApi();
    /**
     * pageNum is the next page to request. It starts at 1 and is reset to 1 on pull-to-refresh.
     */
    private int pageNum = 1, pageSize = 15;
    private boolean hasMore = false;
    /**
     * Set by fillPageParams on pull-to-refresh. It is cleared after any response, so the response
     * codes can tell a refresh from an append.
     */
    private boolean refreshing = false;

    public RechargeVM(@NonNull Application application) {
        super(application);
    }


    /**
     * startTime is the first day of the month, with no zero padding. For month 3, that gives
     * "<year>-3-1". For the current month, endTime is today's day of the month. For any other
     * month, endTime is the month's last date from TimeUtils.
     */
    private void fillDateRange(Map<String, String> params, int year, int month) {

        int curMonth = TimeUtils.INSTANCE.getMonth(new Date());
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        this.params.put("startTime", year + "-" + month + "-1");
        if (curYear == year && curMonth == month) {
            this.params.put("endTime", year + "-" + month + "-" + TimeUtils.INSTANCE.getDayOfMonth(new Date()));
        } else {
            this.params.put("endTime", TimeUtils.INSTANCE.getMonthEndDate(year, month));
        }
    }

    public void loadRecords(boolean pullToRefresh) {
        fillPageParams(pullToRefresh);
        onScopeStart(api.getWalletRecharge(params, new ApiCallback<WallRechargeData>() {
            @Override
            public void onSuccess(WallRechargeData data) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> wrap = new LiveDataResult<>();
                if (data != null) {
                    WallRechargeData.WalletFlowVOIPageBean pageBean = data.getWalletFlowVOIPage();
                    // A null response, a null page or an empty record list all take the empty
                    // branch instead of posting a list.
                    if (pageBean != null && pageBean.getRecords() != null && !pageBean.getRecords().isEmpty()) {
                        // hasMore compares the requested page with getTotal() before pageNum
                        // advances. With pageNum 1 and a total of 3, hasMore is true and the next
                        // request asks for page 2.
                        hasMore = pageNum < pageBean.getTotal();
                        pageNum++;
                        wrap.setSuccessData(pageBean.getRecords());
                        // Error code 100 on a successful result marks this page as the first page
                        // of a refresh.
                        if (refreshing)
                            wrap.setErrorCode(100);
                    } else {
                        // An empty result is still reported as a success. Code 101 means nothing
                        // was found on refresh, and code 102 means there are no more pages when
                        // appending.
                        wrap.setSuccessed(true);
                        if (refreshing)
                            wrap.setError(101, "暂无数据");
                        else
                            wrap.setError(102, "暂无更多数据");
                    }
                } else {
                    wrap.setSuccessed(true);
                    if (refreshing)
                        wrap.setError(101, "暂无数据");
                    else
                        wrap.setError(102, "暂无更多数据");
                }
                recordsLiveData.setValue(wrap);
                refreshing = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> wrap = new LiveDataResult<>();
                // Network failures use the server message, or a fixed network-error text when it
                // is empty.
                wrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                recordsLiveData.setValue(wrap);
                refreshing = false;
            }
        }));
    }

    public void loadQzRecords(boolean pullToRefresh, int year, int month) {
        // Clearing first means only the paging keys and the optional date keys are sent.
        params.clear();
        fillPageParams(pullToRefresh);
        // The date range is added only when both year and month are positive. Passing 0 for either
        // one loads without a date filter.
        if (year > 0 && month > 0)
            fillDateRange(params, year, month);
        onScopeStart(api.getWithdrawList(params, new ApiCallback<WdListBean>() {
            @Override
            public void onSuccess(WdListBean wdList) {
                LiveDataResult<List<WdListBean.QzRecordsBean>> wrap = new LiveDataResult<>();
                if (wdList != null) {
                    if (wdList.getRecords() != null && !wdList.getRecords().isEmpty()) {
                        // Here pageNum is taken from the server's reported page before it
                        // advances. With a page of 2 and a totalPage of 5, hasMore is true and the
                        // next page is 3.
                        pageNum = wdList.getPageNum();
                        hasMore = pageNum < wdList.getTotalPage();
                        pageNum++;
                        wrap.setSuccessData(wdList.getRecords());
                        if (refreshing)
                            wrap.setErrorCode(100);
                    } else {
                        wrap.setSuccessed(true);
                        if (refreshing)
                            wrap.setError(101, "暂无数据");
                        else
                            wrap.setError(102, "暂无更多数据");
                    }
                } else {
                    wrap.setSuccessed(true);
                    if (refreshing)
                        wrap.setError(101, "暂无数据");
                    else
                        wrap.setError(102, "暂无更多数据");
                }
                qzRecordsLiveData.setValue(wrap);
                refreshing = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WdListBean.QzRecordsBean>> wrap = new LiveDataResult<>();
                wrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                qzRecordsLiveData.setValue(wrap);
                refreshing = false;
            }
        }));
    }

    /**
     * Without a refresh, this sends the pageNum already advanced by the last successful page. It
     * is public, and it writes into the shared map.
     */
    public void fillPageParams(boolean pullToRefresh) {
        if (pullToRefresh) {
            pageNum = 1;
            refreshing = true;
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
    }
}
