package com.velvirex.android.hook;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Guards a view's click listener against repeated taps: the listener already set on the view is
 * replaced by a wrapper that passes a click on only when the previous passed click is at least
 * {@link #MIN_CLICK_INTERVAL} ms ago. Call it after setOnClickListener; a view without a
 * listener is left as it is.
 */
public class HookUtil {

    private static final String TAG = "HookUtil";

    /** Shortest time between two clicks that both reach the listener, ms. */
    public static final long MIN_CLICK_INTERVAL = 500;

    public static void hookClick(View view) {
        if (view == null) {
            return;
        }
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field clickField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            clickField.setAccessible(true);
            Object listener = clickField.get(listenerInfo);
            if (listener instanceof View.OnClickListener && !(listener instanceof ThrottledClickListener)) {
                clickField.set(listenerInfo, new ThrottledClickListener((View.OnClickListener) listener));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot guard the click listener of " + view, e);
        }
    }

    private static class ThrottledClickListener implements View.OnClickListener {
        private final View.OnClickListener origin;
        private long lastClickTime = -MIN_CLICK_INTERVAL;

        ThrottledClickListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < MIN_CLICK_INTERVAL) {
                return;
            }
            lastClickTime = now;
            origin.onClick(v);
        }
    }
}
