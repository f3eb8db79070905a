/*
 * A FrameLayout that never claims touch events. It does not take them from its children and does
 * not consume the ones that reach it, so unhandled touches fall through to the views beneath it.
 */
package com.velvirex.android.ltty.ui.s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PenetrateFrameLayout extends FrameLayout {

    public interface TouchEventListener{};

    private TouchEventListener touchListener = null;

    public PenetrateFrameLayout(@NonNull Context context) {
        super(context);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public PenetrateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PenetrateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false here still lets each child receive and handle its own touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不消费触摸事件，让事件穿透到下层
        return false;
    }

}
