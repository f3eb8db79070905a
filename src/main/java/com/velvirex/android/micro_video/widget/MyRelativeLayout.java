/*
 * A RelativeLayout that first offers each touch event reaching its own onTouchEvent to an optional
 * GestureDetector set from outside.
 */
package com.velvirex.android.micro_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 把触摸事件交给外部手势识别（如双击点赞）的 RelativeLayout；识别器消费了事件时不再往下传
 */
public class MyRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event consumed, returning true skips the layout's own
        // click and long-click handling. With no detector set, the layout behaves as a plain
        // RelativeLayout.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
