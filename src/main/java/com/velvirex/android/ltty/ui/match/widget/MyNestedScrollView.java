/*
 * A NestedScrollView that declines to intercept a gesture once the finger has moved sideways
 * beyond the system touch slop, so horizontal drags go to its children. Other moves still go
 * through the normal NestedScrollView interception.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private int startX;
    private int startY;
    private int currentX;
    private int currentY;
    /**
     * Minimum movement in pixels, scaled for screen density, before a move counts as a drag.
     */
    private int touchSlop;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the start point fixed even if the content scrolls
                // under the finger.
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) ev.getRawX();
                currentY = (int) ev.getRawY();

                //当手指横向移动距离大于滑动阈值,则不拦截触摸事件,传递给子view进行处理。
                if (Math.abs(currentX - startX) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
