/*
 * Uses reflection to fetch the ActivityThread's main Handler and replace its mCallback with
 * GuardCallback, keeping the previous callback for release. A reflection failure is only logged
 * and leaves hooked false, so a later init may try again. release writes the saved callback back
 * and resets all three static fields. GuardCallback runs the previous callback first and, if that
 * does not consume the message, the handler's own handleMessage, catching only BadTokenException
 * from either.
 */
package com.velvirex.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.velvirex.android7.loglib.Logan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 主线程消息钩子：给 ActivityThread 的主线程 Handler（mH）装一个 Handler.Callback，
 * 系统已知的窗口令牌失效（Toast/Dialog 在 Activity 销毁后显示时的 BadTokenException）
 * 只记日志不崩溃，其余消息与异常照常交给系统处理。{@link #release()} 还原。
 */
public final class HookUtils {

    private static final String TAG = "HookUtils";

    private static Handler mainHandler;
    private static Handler.Callback originalCallback;
    /**
     * Set only after the replacement succeeds; release does nothing while it is false.
     */
    private static boolean hooked;

    private HookUtils() {
    }

    public static synchronized void init(Context context) {
        if (hooked || context == null) {
            return;
        }
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method current = atClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            if (activityThread == null) {
                return;
            }
            Field hField = atClass.getDeclaredField("mH");
            hField.setAccessible(true);
            Handler handler = (Handler) hField.get(activityThread);
            if (handler == null) {
                return;
            }
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            // May be null when no callback was installed, in which case release writes null back.
            originalCallback = (Handler.Callback) callbackField.get(handler);
            callbackField.set(handler, new GuardCallback(handler, originalCallback));
            mainHandler = handler;
            hooked = true;
        } catch (Throwable e) {
            Logan.warn(TAG, "hook main handler failed: " + e);
        }
    }

    public static synchronized void release() {
        if (!hooked) {
            return;
        }
        try {
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            callbackField.set(mainHandler, originalCallback);
        } catch (Throwable e) {
            Logan.warn(TAG, "restore main handler failed: " + e);
        }
        mainHandler = null;
        originalCallback = null;
        hooked = false;
    }

    private static final class GuardCallback implements Handler.Callback {

        private final Handler handler;
        private final Handler.Callback delegate;

        GuardCallback(Handler handler, Handler.Callback delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (delegate != null && delegate.handleMessage(msg)) {
                    return true;
                }
                // Calling the handler's own handleMessage here and then returning true makes
                // Handler.dispatchMessage skip its own call, so each message is handled once,
                // inside the try.
                handler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Logan.warn(TAG, "ignored bad window token: " + e.getMessage());
            }
            // True even after a caught exception, so the message is not dispatched again.
            return true;
        }
    }
}
