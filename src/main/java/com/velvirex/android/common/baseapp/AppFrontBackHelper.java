/*
 * Detects when the whole app moves to the front or the back by counting started activities through
 * application lifecycle callbacks, and forwards each change to one listener. The same callbacks
 * push each created activity onto AppManager's stack and remove it when it is destroyed. register
 * must be called before any activity starts, or the count will not match.
 */
package com.velvirex.android.common.baseapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppFrontBackHelper {
    private OnAppStatusListener listener;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Counts started minus stopped activities. A new activity starts before the old one stops,
        // so switching screens goes 1, 2, 1 and fires nothing. Leaving the last screen goes 1 to 0
        // and fires onBack.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getInstance().pushActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getInstance().popActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++startedCount == 1) {
                if (listener != null) {
                    listener.onFront();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
