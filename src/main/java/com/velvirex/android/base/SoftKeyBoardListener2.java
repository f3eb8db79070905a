/*
 * Watches global layouts of the activity's first content child and estimates the visible height
 * from the window's visible display frame. The keyboard height is the root height minus that
 * estimate. Whenever the estimate changes, listeners get shown with that height if it is above a
 * quarter of the root height, or hidden with 0 otherwise. On ON_DESTROY the layout listener is
 * removed and the listeners are cleared.
 */
package com.velvirex.android.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 监听软键盘显示与高度变化
 */
public class SoftKeyBoardListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AppCompatActivity activity;
    private final View contentView;
    private final List<OnKeyBoardChangeListener> listeners = new ArrayList<>();
    private boolean firstLayout = true;
    private int rootHeight;
    private int lastVisibleHeight;
    /**
     * Keeps its value across passes and is added to every later visible height until a qualifying
     * pass overwrites it.
     */
    private int keyboardOffset = 0;

    public SoftKeyBoardListener2(AppCompatActivity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content frame must already have a child, so this must run after the layout is set;
        // otherwise the next line fails on a null view.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onLifecycleEvent(source, event));
    }


    private int computeVisibleHeight(Activity activity) {
        // 状态栏高度
        Rect statusBar = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBar);
        int statusBarHeight = statusBar.top;

        // 内容可见区域
        Rect userH = new Rect();
        contentView.getWindowVisibleDisplayFrame(userH);
        int userBottom = userH.bottom;

        // 可见区域底部超过根视图高度的四分之三时记录偏移量
        if (rootHeight / 4 + userBottom > rootHeight) {
            keyboardOffset = rootHeight - userBottom;
        }

        // With a status bar top of 60, a frame spanning 60 to 1900 and an offset of 100, this
        // gives 1900 - 60 + 60 + 100 = 2000.
        return userBottom - userH.top + statusBarHeight + keyboardOffset;
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listeners.clear();
        }
    }

    private void onLayoutChanged(Activity activity) {
        // Refreshed before computeVisibleHeight because that method reads rootHeight for its
        // offset check.
        rootHeight = contentView.getRootView().getHeight();
        int visibleHeight = computeVisibleHeight(activity);
        // Starting at 0, the first pass always dispatches.
        if (visibleHeight != lastVisibleHeight) {
            int realHeight = rootHeight - visibleHeight;

            // With rootHeight 2000, a visible height of 1200 gives 800, which is above 500, so
            // shown is dispatched with 800. A visible height of 2000 gives 0 and reports hidden.
            if (realHeight > rootHeight / 4) {
                dispatchKeyBoardChange(true, realHeight);
            } else {
                dispatchKeyBoardChange(false, 0);
            }

            lastVisibleHeight = visibleHeight;
        }
    }


    private void dispatchKeyBoardChange(boolean isShow, int height) {
        for (OnKeyBoardChangeListener listener : listeners) {
            listener.onKeyBoardChange(isShow, height);
        }
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener l) {
        this.listeners.add(l);
    }

    @Override
    public void onGlobalLayout() {
        onLayoutChanged(activity);
    }

    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean isShow, int keyboardHeight);
    }

}
