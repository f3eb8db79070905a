/*
 * Registers itself on the content view's ViewTreeObserver when created. On every global layout it
 * re-derives keyboard visibility and height from the window frame, and stores both to compare
 * against the next layout.
 */
package com.velvirex.android.user.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起: 比较窗口可见区域与内容视图的高度差, 差值超过屏幕高度的四分之一即视为键盘弹出,
 * 状态变化或键盘高度变化时回调。用完须调用 destroy() 解除监听。
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChange(boolean keyboardShown, int keyboardHeight);
    }

    private final View contentView;
    private KeyboardListener keyboardListener;
    private boolean keyboardShown;
    private int keyboardHeight;

    private KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        // The root view height is the full window height, including the area the keyboard covers.
        int screenHeight = contentView.getRootView().getHeight();
        // Example: a root 1920 px high and a visible frame ending at 1100 give a height of 820.
        // 820 > 480 (1920 / 4), so the keyboard counts as shown with height 820.
        int height = screenHeight - visible.bottom;
        boolean shown = height > screenHeight / 4;
        // Below the threshold the height is reported as 0, so small gaps such as a navigation bar,
        // or changes in them, fire no callback.
        int newHeight = shown ? height : 0;
        // The fields start as false and 0, so a first layout with the keyboard hidden calls
        // nothing.
        if (shown != keyboardShown || newHeight != keyboardHeight) {
            keyboardShown = shown;
            keyboardHeight = newHeight;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChange(shown, newHeight);
            }
        }
    }

    public void destroy() {
        keyboardListener = null;
        // Unregisters the same instance added in the constructor; after this, onGlobalLayout is no
        // longer invoked.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
