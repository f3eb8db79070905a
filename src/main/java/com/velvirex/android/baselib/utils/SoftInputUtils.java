package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 软键盘工具
 * A screen may attach the view it toggles the keyboard with (an emoji button); hideSoftInput()
 * then hides the keyboard through that view's window when the top activity has no focus.
 */
public class SoftInputUtils {

    private static WeakReference<View> attachedView;

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Remembers the view the screen toggles the keyboard with.
     */
    public static void attach(View view) {
        attachedView = view == null ? null : new WeakReference<>(view);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager manager = getManager(view.getContext());
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard of the activity (its focused view's window) when the context is one.
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken()
                : activity.getWindow().getDecorView().getWindowToken();
        hide(activity, token);
    }

    /**
     * Hides the keyboard of the top activity, or of the attached view's window.
     */
    public static void hideSoftInput() {
        Activity top = ActivityHelper.getTopActivity();
        if (top != null && top.getCurrentFocus() != null) {
            hideSoftInput(top);
            return;
        }
        View view = attachedView == null ? null : attachedView.get();
        if (view != null) {
            hide(view.getContext(), view.getWindowToken());
        } else if (top != null) {
            hideSoftInput(top);
        }
    }

    private static void hide(Context context, IBinder token) {
        if (token == null) return;
        InputMethodManager manager = getManager(context);
        if (manager != null) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * True when the touch falls outside the edit text that has the focus in the top activity, so
     * a tap elsewhere closes the keyboard.
     */
    public static boolean shouldHideSoftInput(MotionEvent event) {
        Activity top = ActivityHelper.getTopActivity();
        if (top == null || event == null) return false;
        View focus = top.getCurrentFocus();
        if (!(focus instanceof EditText)) return false;
        int[] location = new int[2];
        focus.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1],
                location[0] + focus.getWidth(), location[1] + focus.getHeight());
        return !bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
