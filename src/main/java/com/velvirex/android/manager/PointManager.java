/*
 * Tracks how long a logged-in user has been watching and reports task milestones to the
 * user-center report endpoint. While the watching flag is on, each accumulateTime call adds ten
 * seconds to both a per-session counter and a cumulative counter. The cumulative count is stored
 * per uid, so restoreWatchTime can reload it. When a counter reaches an exact threshold, a typed
 * report is posted through postReport. Errors from that post come back through PointErrorHandler
 * and handleError to the callback's onFailed.
 */
package com.velvirex.android.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class PointManager {
    public static final String reportUrl = StringChartConstant.API_PREFIX + "-usercenter/userExpTask/report";
    private long watchSeconds = 0;//累计观看时长
    private long sessionSeconds = 0;//当前观看时长
    private boolean watching=false;
    private Disposable disposable;

    private PointManager() {

    }

    private static class SingletonHolder {
        private static final PointManager instance = new PointManager();
    }

    public static PointManager getInstance() {
        return SingletonHolder.instance;

    }
    private BaseHttpApi httpApi=new BaseHttpApi();

    /**
     * Posts a JSON body holding the given type and returns the subscription; on success the raw
     * response string goes to callback.onSuccess, and on error it goes through PointErrorHandler.
     */
    @NonNull
    private Disposable postReport(int type, ApiCallback<String> callback) {
        return httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + reportUrl))
                .add("type", type )
                .asString()
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, new PointErrorHandler(callback));
    }

    /**
     * Called by PointErrorHandler; any exception thrown by the callback's onFailed, checked or
     * not, is rethrown as is rather than wrapped.
     */
    public static void handleError(ApiCallback callback, ErrorInfo errorInfo) {
        try {
            notifyFailed(callback, errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void notifyFailed(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    // Rethrows the throwable unchanged without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void accumulateTime() {
        if (!isWatching()) {
            return;
        }
        if (!LoginManager.isLogin()){
            return;
        }
        // Both counters move in steps of 10, so the equality checks in reportMilestones can hit
        // their targets exactly; for example, 30 calls bring sessionSeconds to 300.
        watchSeconds += 10;
        sessionSeconds += 10;
        SpUtil.putLong("mem_keep_live_" + LoginManager.getUserInfo().getUid(), watchSeconds);
        reportMilestones();
    }

    private void reportMilestones() {

        // Type 5 fires at 300 session seconds; type 6 fires at 1800 cumulative seconds and type 7
        // at 5400.
        if (sessionSeconds == 5 * 60) {
            reportTask(5);

        }

        if (watchSeconds == 30 * 60) {
            reportTask(6);
        } else if (watchSeconds == 90 * 60) {
            reportTask(7);

        }
    }

    private void reportTask(int taskType) {
        disposable = report(taskType, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // After a successful type 7 report the in-memory cumulative count restarts from
                // zero, so the 1800 and 5400 second milestones can be reached again.
                if (taskType == 7) {
                    watchSeconds = 0;
                    SpUtil.putInt("mem_keep_live_" + LoginManager.getUserInfo().getUid(), 0);
                }
                Log.d(TT, "新用户5分钟观看打点成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TT, "新用户5分钟观看打点失败");
            }
        });
    }
    private static final String TT = "PointManager_log";

    /**
     * Only the request started by the latest reportTask call is held in disposable; the new-user
     * report and direct report calls are not cancelled here.
     */
    public void cancelReport() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void restoreWatchTime() {
        if (!LoginManager.isLogin()){
            return;
        }
        watchSeconds = SpUtil.getLong("mem_keep_live_" + LoginManager.getUserInfo().getUid(),0L);
    }



    public boolean isWatching() {
        return watching;
    }

    public void setWatching(boolean watching) {
        this.watching = watching;
        // Leaving the watching state restarts the session counter, so the 300-second milestone
        // needs one unbroken watching stretch.
        if (!watching){
            sessionSeconds=0;

        }
    }


    private void reportNewUserTask() {
        if (!LoginManager.isLogin()) {
            return;
        }
        // Type 2 is posted without keeping the Disposable, and both outcomes are ignored.
        postReport(2, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public void reportNewUser() {
        reportNewUserTask();
    }

    public Disposable report(int type, ApiCallback<String> callback) {
        return postReport(type, callback);
    }

}
