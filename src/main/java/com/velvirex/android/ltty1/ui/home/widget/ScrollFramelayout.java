/*
 * Watches touches as they pass through dispatchTouchEvent without consuming them. Every event
 * still goes to the superclass, so children handle touches as usual.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 纵向移动超过阈值时，每次按下后通知一次滚动监听
 */
public class ScrollFramelayout extends FrameLayout {


    /**
     * Y position of the last ACTION_DOWN, in this view's coordinates.
     */
    float downY;
    /**
     * Reset on each ACTION_DOWN so the listener can fire again in the next gesture.
     */
    private boolean scrollTriggered;

    public ScrollFramelayout(@NonNull Context context) {
        super(context);
    }

    public ScrollFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollTriggered = false;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                ev.getX();
                // The threshold is 10 pixels in either direction. With a down at 100, a move to
                // 111 fires the listener, while a move to 110 does not.
                if (Math.abs(ev.getY() - downY) > 10) {
                    // With no listener set, the flag stays false, so a listener set mid-gesture
                    // can still fire in that same gesture.
                    if (scrollListener != null&&!scrollTriggered) {
                        scrollTriggered=true;
                        scrollListener.onScroll();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private OnScollerListener scrollListener;
    public void setScollerListener(OnScollerListener listener) {
        scrollListener = listener;
    }

    public interface OnScollerListener {
        void onScroll();
    }
}
