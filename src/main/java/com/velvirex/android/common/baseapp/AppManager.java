/*
 * Process-wide singleton that tracks activities. It keeps a stack of every created but not yet
 * destroyed activity, fed by AppFrontBackHelper, plus a weakly held current activity that callers
 * set. restartApp finishes all activities and can end the process.
 */
package com.velvirex.android.common.baseapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.velvirex.android.baselib.utils.ActivityHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Stack;

public class AppManager {
    private static volatile AppManager instance = null;

    private static Stack<Activity> activityStack;

    private WeakReference<Activity> currentActivityRef;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        // Double-checked locking on a volatile field; the static stack is created together with
        // the first instance.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    /**
     * 重启当前APP
     *
     * @param context    上下文
     * @param isBackTask 为 false 时结束当前进程
     */
    public void restartApp(Context context, Boolean isBackTask) {
        try {
            ActivityHelper.finishAll();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            manager.restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the process exit happens even when the restart call throws.
            // isBackTask is unboxed here, so it must not be null.
            if (!isBackTask) {
                System.exit(0);
            }
        }
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public Activity getTopActivity() {
        try {
            // lastElement throws on an empty stack, and that is turned into null, so null means no
            // tracked activity.
            return activityStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    public Activity getCurrentActivity() {
        Reference<Activity> ref = currentActivityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public void setCurrentActivity(Activity activity) {
        // Held weakly, so a finished activity can still be garbage collected; after that,
        // getCurrentActivity returns null.
        this.currentActivityRef = new WeakReference<Activity>(activity);
    }
}
