/*
 * A LinearLayout that keeps touch events from its children whenever its alpha is anything but
 * exactly 1.0f. For example, at 0.5f or 0f it intercepts, so taps go to this layout's own
 * onTouchEvent instead.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class InterceptTouchEventLayout extends LinearLayout {
    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 半透明时拦截所有触摸事件，子视图不响应
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getAlpha() != 1.0f ? true : super.onInterceptTouchEvent(ev);
    }
}
