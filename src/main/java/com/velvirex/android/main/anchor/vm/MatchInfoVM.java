/*
 * Loads grouped match listings for the selected sport over a two-day window and publishes them as
 * LiveDataResult values. Special error codes tell the UI whether a reply came from a refresh, a
 * load-more, or a fetch that found nothing. When the server returns no matches but offers a new
 * startTime, loadMatches calls itself from that date. lastStartTime stops this loop once the same
 * startTime comes back again. The class also picks the hottest anchor from a list and adds or
 * cancels an appointment.
 */
package com.velvirex.android.main.anchor.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.FollowedHttpApi;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchInfoVM extends BaseViewModel {

    LiveHttpApi liveApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchInfoLiveData = new MutableLiveData<>();
    FollowedHttpApi followedApi = new FollowedHttpApi();

    public MatchInfoVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the login uid as a string when logged in and the device id otherwise; an exception
     * or a null id gives the empty string, so userId is never null.
     */
    private String getUserId(){
        String userId = "";
        try {
            if (LoginManager.isLogin()){
                userId = userId + LoginManager.getUid2();
            }else {
                userId = AppUtils.getDeviceId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (userId == null){
            userId = "";
        }
        return userId;
    }

    /**
     * Sent as the sportType parameter; it stays 0 until setSportType is called.
     */
    private int sportType;
    /**
     * The startTime that set off the last automatic re-query. It is cleared on failure, on a final
     * empty result, and on data, so each new load starts fresh.
     */
    private String lastStartTime = "";

    /**
     * Sorts by parsed anchorHot, highest first. Example: 500 against 200 gives size 300, which
     * returns -1, so the 500 anchor comes first. Returning the sign keeps large long differences
     * from being cast to int.
     */
    private static int compareByHot(AnchorInfo2 first, AnchorInfo2 second){
        long size = StringParser.parseLong(first.getAnchorHot()) - StringParser.parseLong(second.getAnchorHot());
        if (size > 0) {
            return -1;
        } else if (size < 0) {
            return 1;
        }
        return 0;
    }

    private Comparator hotComparator = ((o1, o2) -> compareByHot((AnchorInfo2) o1,(AnchorInfo2)o2));

    /**
     * Treats dateStr as epoch milliseconds and formats it as yyyy-MM-dd in the default time zone;
     * a non-numeric string returns the empty string.
     */
    private String formatDate(String dateStr){
        try {
            Date date = new Date(Long.valueOf(dateStr));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses yyyy-MM-dd to midnight in the default time zone, in milliseconds; unparseable input
     * returns 0.
     */
    public long parseDateToMillis(String str){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(str);
            return date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sorts the caller's list in place, then returns the first anchor's id; an empty list throws
     * IndexOutOfBoundsException.
     */
    public String getTopAnchorId(List<AnchorInfo2> list){
        Collections.sort(list,hotComparator);
        return list.get(0).getAnchorId();
    }

    public void loadMatches(long timestamp, boolean isLoadMore, boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sportType", "" + sportType);
        params.put("userId", getUserId());
        // startDate is 48 hours (172,800,000 ms) before timestamp, so a timestamp on the 10th asks
        // for the 8th through the 10th.
        params.put("startDate", formatDate((timestamp - 1000 * 60 * 60 * 48) + ""));
        params.put("endDate", formatDate(timestamp + ""));
        liveApi.getMatchInfoGroup(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.matchAnchorListUrl, params, new ScopeCallback<MatchInfoGroup>(this) {
            @Override
            public void onFailed(int code, String msg) {
                lastStartTime = "";
                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
                matchInfoLiveData.setValue(result);
            }

            @Override
            public void onSuccess(MatchInfoGroup info) {
                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                if (info == null) {
                    // A null group is handled as a failure with code -1 and an empty message,
                    // which onFailed turns into the default network-error text.
                    onFailed(-1, "");
                    return;
                }
                List<MatchInfo> list = info.getMatchInfos();
                // With an empty list, the load stops if there is no startTime, the startTime
                // repeats the one just tried, or this is a refresh; otherwise it re-queries from
                // that startTime. Example: an empty reply with startTime S re-queries from S; if
                // that reply is also empty with S, the load stops.
                if (list == null || list.isEmpty()) {
                    //没有数据
                    if (TextUtils.isEmpty(info.getStartTime()) || info.getStartTime().equals(lastStartTime) || isRefresh) {
                        //上一次或者刷新状态无数据
                        lastStartTime = "";
                        // Stop codes are 2147483646 for load-more, 2147483644 for refresh and
                        // Integer.MIN_VALUE for a first load, each with its own message;
                        // isLoadMore wins when both flags are set.
                        if (isLoadMore) {
                            result.setError(2147483646, "已加载全部");
                        } else if (isRefresh) {
                            result.setError(2147483644,"暂无更新数据");
                        } else {
                            result.setError(Integer.MIN_VALUE, "暂无数据");
                        }
                        matchInfoLiveData.setValue(result);
                    } else {
                        loadMatches(parseDateToMillis(info.getStartTime()), isLoadMore,isRefresh);
                        // Set right after the follow-up request is issued; the repeat check on the
                        // next empty reply compares against this value.
                        lastStartTime = info.getStartTime();
                    }
                } else {
                    //有数据
                    lastStartTime = "";
                    // A data reply carries a marker in the error code: 2147483645 for refresh,
                    // Integer.MAX_VALUE for load-more, none for a plain load. Refresh wins when
                    // both flags are set.
                    result.setSuccessData(list);
                    if (isRefresh){
                        result.setErrorCode(2147483645);
                    }else if (isLoadMore){
                        result.setErrorCode(Integer.MAX_VALUE);
                    }
                    matchInfoLiveData.setValue(result);
                }
            }
        });
    }

    /**
     * isFollow is the current state: true cancels the appointment and false adds one, with the
     * outcome going to the caller's callback.
     */
    public void requestFollow(boolean isFollow, String anchorId, LifecycleCallback<String> callback) {
        if (isFollow) {
            liveApi.cancelAppointment(anchorId, callback);
        } else {
            liveApi.addAppointment(anchorId, callback);
        }
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
