/*
 * Polls the server for check-in missions for one bound activity and opens MissionActivity when the
 * response qualifies. bindActivity must run first; otherwise fetchMissions does nothing. Each
 * response reposts the same refreshTask: a success waits until the computed next-day point plus 10
 * seconds, and a failure retries after 30 seconds. The loop ends once the user is logged out or
 * the activity has been collected, because fetchMissions then returns without posting again.
 */
package com.velvirex.android.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.common.activity.MissionActivity;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.MissionBaseBean;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.FollowedHttpApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//签到任务管理器
public class MissionManager {

    private static MissionManager instance;
    private WeakReference<LifecycleOwner> activityRef;
    private FollowedHttpApi httpApi = new FollowedHttpApi();
    private long delayMillis = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance,
     * which is where refreshTask runs.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (activityRef != null) {
                fetchMissions();
            }
        }
    };

    public static MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
        }
        return instance;
    }

    /**
     * The ResourceConfigApi value is used as the current time in milliseconds. One day (86,400,000
     * ms) is added, the result is round-tripped through pattern BaseCommonConstant.p, and 10 s is
     * added. For example, if the round trip lands 9 hours after now, the delay is 32,400,000 +
     * 10,000 = 32,410,000 ms.
     */
    private long computeDelayToNextDay() {
        long currentTime = ResourceConfigApi.getServerTimeOffset();
        // 将一天后的时间按日期格式截取后再转回毫秒数
        long tomorrowMidnight = DateUtil.parseDate(DateUtil.formatDate(currentTime + 24 * 60 * 60 * 1000, BaseCommonConstant.p), BaseCommonConstant.p);
        // 额外延迟10秒
        long hoursInMillis = 10 * 1000;
        // 计算从当前时间到该时间点再加10秒的毫秒数
        long targetTime = tomorrowMidnight - currentTime + hoursInMillis;
        return targetTime;
    }

    public void fetchMissions() {
        if (LoginManager.isLogin() && activityRef != null && activityRef.get() != null) {
            httpApi.getMissionData(new LifecycleCallback<MissionBaseBean>(activityRef.get()) {
                @Override
                public void onSuccess(MissionBaseBean data) {
                    //验证数据是否有效
                    boolean isValid = false;
                    // A response is valid only if the task list is non-empty, checkIn is non-empty
                    // and isShow is exactly "1". "1".equals also covers a null isShow.
                    if (data != null && data.getTaskList() != null && !data.getTaskList().isEmpty() && data.getUserCheckInVO() != null && !TextUtils.isEmpty(data.getUserCheckInVO().getCheckIn()) && "1".equals(data.getUserCheckInVO().getIsShow())) {
                        isValid = true;
                    }
                    // Removing the pending task first keeps exactly one refreshTask queued, since
                    // postDelayed would otherwise add a second copy.
                    cancelRefresh();
                    // 计算到下次刷新的延迟
                    delayMillis = computeDelayToNextDay();
                    handler.postDelayed(refreshTask, delayMillis);
                    if (isValid && activityRef != null && activityRef.get() != null) {
                        LifecycleOwner activity = activityRef.get();
                        // MissionActivity is started only while the bound owner is still alive and
                        // is an Activity.
                        if (activity instanceof Activity) {
                            MissionActivity.start((Context) activity, (ArrayList) data.getTaskList(), data.getUserCheckInVO().getCheckIn());
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    //失败了也要继续请求下去，直到拿到数据
                    cancelRefresh();
                    // A failed request is retried every 30,000 ms for as long as fetchMissions
                    // keeps its preconditions.
                    delayMillis = 30 * 1000;
                    handler.postDelayed(refreshTask, delayMillis);
                }
            });
        }
    }

    public void cancelRefresh() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public void bindActivity(Activity activity) {
        // An activity that is not a LifecycleOwner leaves any earlier binding in place.
        if (activity instanceof LifecycleOwner) {
            activityRef = new WeakReference<>((LifecycleOwner) activity);
        }
    }
}
