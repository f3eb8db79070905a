/*
 * Turns the system's close-system-dialogs broadcast into Home and recent-apps callbacks by reading
 * its "reason" extra. The receiver is registered on the application context. The registered flag
 * also keeps unregister from calling unregisterReceiver for a receiver that was never registered,
 * which would throw.
 */
package com.velvirex.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键与最近任务键：系统关闭对话框的广播带有按键原因。
 * register() in onResume and unregister() when leaving; registering twice is ignored.
 */
public class DeviceKeyMonitor {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    public interface OnKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    private final Context context;
    /**
     * Called without a null check, so it must not be null.
     */
    private final OnKeyListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                listener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                listener.onRecentAppsPressed();
            }
        }
    };

    public DeviceKeyMonitor(Context context, OnKeyListener listener) {
        // Using the application context keeps the registration from holding on to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (registered) {
            return;
        }
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }
}
