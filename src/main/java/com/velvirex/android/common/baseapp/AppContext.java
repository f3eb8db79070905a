/*
 * Static holder for process-wide state: the application object, whether the app is in front, and
 * the current match. BaseApplication sets the application early in onCreate and updates the front
 * flag from its front/back listener, so the getters return null or false until then. Only the
 * current-match accessors are synchronized.
 */
package com.velvirex.android.common.baseapp;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;

import java.util.List;

public class AppContext {

    private static BaseApplication application;
    private static boolean appFront;
    private static MatchScheduleListItemBean currentMatch;

    public static Context getContext() {
        return application;
    }

    public static BaseApplication getBaseApplication() {
        return application;
    }

    /**
     * Synchronized on the class lock together with setCurrentMatch, so a reader on any thread sees
     * the latest bean that was set.
     */
    public static synchronized MatchScheduleListItemBean getCurrentMatch() {
        return currentMatch;
    }

    /**
     * Looks only at the topmost task. Returns true only when its top activity has a non-empty
     * package name that differs from this app's. An empty task list or a null component gives
     * false.
     */
    public static boolean isOtherAppOnTop() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (!list.isEmpty()) {
            ActivityManager.RunningTaskInfo task = list.get(0);
            ComponentName component = task.topActivity;
            if (component == null
                    || TextUtils.isEmpty(component.getPackageName()) || component.getPackageName().equals(getContext().getPackageName())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppFront() {
        return appFront;
    }

    public static synchronized void setCurrentMatch(MatchScheduleListItemBean bean) {
        currentMatch = bean;
    }

    public static void setApplication(BaseApplication application) {
        AppContext.application = application;

    }

    public static void setAppFront(boolean appFront) {
        AppContext.appFront = appFront;

    }

    /**
     * Same as getBaseApplication().
     */
    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * Same as isAppFront().
     */
    public static boolean isForeground() {
        return appFront;
    }

    /**
     * Score sounds and vibration play only while the app is in front.
     */
    public static boolean isAlertEnabled() {
        return appFront;
    }
}
