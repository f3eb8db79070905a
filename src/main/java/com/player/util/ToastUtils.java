/*
 * Shows short or long toasts from any thread. Every entry point ends in show(Context,
 * CharSequence, int) or showCustom, which drop empty text, pick a context and hand the work to
 * runOnMain. On the main thread the shared current toast is cancelled before the new one is built,
 * so at most one toast from this class is on screen. Calls without a context need init to have run
 * first.
 */
package com.player.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 全局 Toast 工具：{@link #init} 传入 Application 后可在任意线程调用，显示总在主线程，
 * 新的提示会替换仍在显示的上一条。空文本不显示。
 */
public final class ToastUtils {

    /**
     * Set by init and read whenever a caller passes a null context, which includes every
     * resource-id overload.
     */
    private static Context appContext;
    /**
     * Bound to the main looper, so posted toast work runs on the UI thread whatever thread called
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The last toast shown. It is read and replaced only inside runOnMain actions, so only the
     * main thread touches it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---------------------------------------------------------------- 短提示

    public static void show(CharSequence text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The resource is resolved on the calling thread through context(null), so this throws
        // IllegalStateException if init was never called.
        show(null, text(null, resId), Toast.LENGTH_SHORT);
    }

    /**
     * 任意对象按 toString 显示
     */
    public static void show(Object obj) {
        // A null object becomes null text and is dropped by the empty check. A String argument
        // binds to show(CharSequence) instead of this overload.
        show(null, obj == null ? null : String.valueOf(obj), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT}（0）为短提示，其余为长提示
     */
    public static void show(Context context, CharSequence text, int duration) {
        // The empty check comes before context(), so null or empty text returns quietly even when
        // init has not run.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = context(context);
        // Any value other than LENGTH_SHORT, for example 1 or 3500, becomes LENGTH_LONG.
        final int length = duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        runOnMain(() -> {
            // Cancelling first keeps a rapid series of calls from stacking toasts; only the newest
            // one stays.
            cancelCurrent();
            current = Toast.makeText(ctx, text, length);
            current.show();
        });
    }

    /**
     * 用自定义布局显示：文本写进布局里的第一个 TextView
     */
    public static void showCustom(Context context, CharSequence text, int layoutId, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = context(context);
        runOnMain(() -> {
            View view = LayoutInflater.from(ctx).inflate(layoutId, null);
            // If the layout has no TextView, the toast still shows, just without the text.
            TextView textView = findTextView(view);
            if (textView != null) {
                textView.setText(text);
            }
            cancelCurrent();
            current = new Toast(ctx);
            current.setView(view);
            current.setDuration(duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            current.show();
        });
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showResToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    /**
     * 提示类信息，显示时间较长
     */
    public static void showTip(CharSequence text) {
        show(null, text, Toast.LENGTH_LONG);
    }

    /**
     * 错误信息，显示时间较长
     */
    public static void showError(CharSequence text) {
        show(null, text, Toast.LENGTH_LONG);
    }

    // ----------------------------------------------------------------

    private static Context context(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (appContext == null) {
            throw new IllegalStateException("ToastUtils.init(Context) has not been called");
        }
        return appContext;
    }

    private static CharSequence text(Context context, int resId) {
        return context(context).getText(resId);
    }

    private static void cancelCurrent() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /**
     * Depth-first, with children in index order, so the first TextView met wins. A Button or
     * EditText also counts, since both extend TextView.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void runOnMain(Runnable action) {
        // On the main thread the action runs at once; from other threads it is posted, and posted
        // actions run in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

}
