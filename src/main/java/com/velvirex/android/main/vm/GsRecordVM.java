/*
 * Pages through bet records within a window of recent days, and marks each record's match as
 * upcoming or started by comparing its match time with the current time. reloadRecords resets to
 * page 1, records totalPages and publishes to refreshRecords. loadNextPage then requests later
 * pages with the same kind of parameters and publishes them to loadMoreRecords. Because
 * loadNextPage checks totalPages, it requests nothing until a reload has succeeded; cancelRecord
 * reports to cancelResult.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.BtingInfo;
import com.velvirex.android.baselib.data.live.data.entity.Match;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.entity.PageList;

/**
 * 投注记录VM
 */
public class GsRecordVM extends BaseViewModel {
    private final LiveHttpApi httpApi = new LiveHttpApi();
    public LiveDataWrap<PageList<BtingInfo>> refreshRecords = new LiveDataWrap<>();

    public LiveDataWrap<PageList<BtingInfo>> loadMoreRecords = new LiveDataWrap<>();
    public LiveDataWrap<String> cancelResult = new LiveDataWrap<>();

    /**
     * 日期格式化
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * 日期时间格式化
     */
    private final SimpleDateFormat datetimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 日历实例
     */
    private final Calendar cal = Calendar.getInstance();

    /**
     * 分页大小
     */
    private final String pageSize;
    /**
     * 当前页
     */
    private int pageNum = 1;
    /**
     * 分页总数
     */
    private int totalPages = 0;

    public GsRecordVM(@NonNull Application application) {
        super(application);
        pageSize = "5";
    }

    /**
     * Sends the record id to httpApi.getScoreDetail; success publishes data on cancelResult and
     * failure publishes the error there.
     */
    public void cancelRecord(String id) {
        LifecycleCallback<Object> callback = new LifecycleCallback<Object>(getOwner()) {
            @Override
            public void onSuccess(Object result) {
                cancelResult.setData("");
            }

            @Override
            public void onFailed(int code, String msg) {
                cancelResult.setError(code, msg);
            }
        };
        httpApi.getScoreDetail(id, callback);
    }

    /**
     * 带时间的分页，加载下一页
     */
    public boolean loadNextPage(int days, String matchStatus) {
        // 1. 检查是否还有更多页
        if (totalPages <= pageNum) {
            // No request is made once the current page reaches the total; with totalPages 3 and
            // pageNum 3 the method returns false.
            return false;
        }

        // 2. 页码递增
        pageNum++;

        // 3. 重新计算日期（每次加载都要重新计算，因为时间会变化）
        String endTime = sdf.format(new Date());
        cal.setTime(new Date());
        // The window runs from the given number of days before today up to today, both formatted
        // as yyyy-MM-dd; days 7 makes startTime the date seven days back.
        cal.add(Calendar.DAY_OF_MONTH, -days);
        String startTime = sdf.format(cal.getTime());

        // 4. 构造相同参数
        Map<String, String> params = new HashMap<>();
        params.put("endTime", endTime);
        params.put("startTime", startTime);
        // The status key is built from a shared prefix, the same as in reloadRecords, so both page
        // requests filter alike.
        params.put(StringChartConstant.STATUS_KEY_PREFIX + "Status", matchStatus);
        params.put("pageNum", String.valueOf(pageNum)); // 新页码
        params.put("pageSize", pageSize);

        // 5. 发起请求
        httpApi.getBtingList(params, new LifecycleCallback<PageList<BtingInfo>>(getOwner()) {
            @Override
            public void onSuccess(PageList<BtingInfo> result) {
                Date now = new Date();
                // 处理状态
                for (BtingInfo info : result.getData()) {
                    try {
                        if (info.getMatch() != null) {
                            Match match = info.getMatch();
                            // A parse failure, including a null match time, is caught below and
                            // logged; that record keeps its status and the loop moves on to the
                            // next record.
                            Date matchTime = datetimeSdf.parse(match.getMatchTime());
                            // 当前时间在matchTime之前，说明比赛未开始
                            if (now.before(matchTime)) {
                                // 0已结束，1未开始
                                info.setMatchStatus("1");
                            } else {
                                // Match times at or before now get "2", so a match starting
                                // exactly now counts as started.
                                info.setMatchStatus("2");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("GsRecordVM", "onSuccess: ", e);
                    }
                }

                // Later pages go to loadMoreRecords, and totalPages is not updated from them.
                loadMoreRecords.setData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed next-page request is reported on refreshRecords, not on
                // loadMoreRecords.
                refreshRecords.setError(code, msg);
            }
        });
        return true;
    }

    /**
     * 刷新投注记录
     */
    public void reloadRecords(int days, String matchStatus) {
        // 重置页码
        pageNum = 1;

        // 计算日期范围
        String endTime = sdf.format(new Date());
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, -days);
        String startTime = sdf.format(cal.getTime());

        // 构造查询参数
        Map<String, String> queryParams = new HashMap<>();
        // Same parameter set as loadNextPage, but always for page 1; there is no page check, so a
        // reload can run at any time.
        queryParams.put("endTime", endTime);
        queryParams.put("startTime", startTime);
        queryParams.put(StringChartConstant.STATUS_KEY_PREFIX + "Status", matchStatus);
        queryParams.put("pageNum", String.valueOf(pageNum));
        queryParams.put("pageSize", pageSize);

        // 发起请求
        httpApi.getBtingList(queryParams, new LifecycleCallback<PageList<BtingInfo>>(getOwner()) {
            @Override
            public void onSuccess(PageList<BtingInfo> result) {
                // 更新分页信息
                totalPages = result.getTotalPage();

                // totalPages has just been taken from this response and now limits later
                // loadNextPage calls; the status pass below matches the next-page one.
                Date now = new Date();
                // 处理状态
                for (BtingInfo info : result.getData()) {
                    try {
                        if (info.getMatch() != null) {
                            Match match = info.getMatch();
                            Date matchTime = datetimeSdf.parse(match.getMatchTime());
                            // 当前时间在matchTime之前，说明比赛未开始
                            if (now.before(matchTime)) {
                                // 0已结束，1未开始
                                info.setMatchStatus("1");
                            } else {
                                info.setMatchStatus("2");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("GsRecordVM", "onSuccess: ", e);
                    }
                }
                // 更新数据
                refreshRecords.setData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed reload publishes the error in place of the current list.
                refreshRecords.setError(code, msg);
            }
        });
    }

}
