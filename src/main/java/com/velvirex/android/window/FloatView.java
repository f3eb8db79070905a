/*
 * A FrameLayout added to the WindowManager as its own overlay window, 640 by 360 pixels, placed
 * from the top-left at the x and y passed to the constructor. attachToWindow and detachFromWindow
 * add and remove the window and track the state in attached. Touch handling turns a drag into
 * changes of the window's x and y. A move beyond the touch slop is intercepted from the children,
 * and the window follows the finger relative to where the press began.
 */
package com.velvirex.android.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 悬浮窗容器（画中画）：以系统悬浮窗加到 WindowManager 上，可拖动。
 * 初始位置由构造参数给出（左上角坐标，px）。
 */
public class FloatView extends FrameLayout {

    /** 默认宽度 px */
    public static final int DEFAULT_WIDTH = 640;
    /** 默认高度 px（16:9） */
    public static final int DEFAULT_HEIGHT = 360;

    private final WindowManager windowManager;
    /**
     * These params hold the window's type, size and position, and the position is rewritten during
     * each drag.
     */
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    /**
     * This view's own record of whether it added itself; it gates the window updates made while
     * dragging.
     */
    private boolean attached;
    /**
     * The raw screen coordinates at the press and the window position at the same moment are the
     * origin every later move is measured from.
     */
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public FloatView(@NonNull Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward, and older versions
        // use TYPE_PHONE. Either type needs the permission to draw over other apps.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input to the window behind. LAYOUT_NO_LIMITS lets the window be
        // dragged partly off the screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // START|TOP gravity makes x and y pixel offsets from the screen's top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = DEFAULT_WIDTH;
        params.height = DEFAULT_HEIGHT;
        params.x = x;
        params.y = y;
    }

    /**
     * 加到窗口上；已添加时不重复添加
     */
    public boolean attachToWindow() {
        // A second call returns true without adding again. Without a window manager the call
        // returns false.
        if (attached || windowManager == null) {
            return attached;
        }
        // A view that still has a parent is removed first, so the following addView does not fail
        // on a view that is already added.
        if (getParent() != null) {
            windowManager.removeViewImmediate(this);
        }
        windowManager.addView(this, params);
        attached = true;
        return true;
    }

    /**
     * 从窗口移除
     */
    public void detachFromWindow() {
        if (attached && windowManager != null) {
            windowManager.removeViewImmediate(this);
        }
        // The flag is cleared even when nothing was removed, so the next attach adds the window
        // fresh.
        attached = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The action is not masked, so secondary-pointer events fall to the default branch and
        // leave the drag state unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                // The window position is captured at the press so the move deltas apply to it
                // rather than building up step by step.
                downX = params.x;
                downY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is checked in raw screen coordinates, so taps of less than the slop
                // still reach the children.
                if (Math.abs(ev.getRawX() - downRawX) > touchSlop
                        || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the gesture's later moves are sent to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The position is absolute from the press. Pressing at raw x 100 with the window
                // at x 50 and moving to 160 sets x to 110.
                params.x = downX + (int) (event.getRawX() - downRawX);
                params.y = downY + (int) (event.getRawY() - downRawY);
                if (attached) {
                    // The new position goes to the window only while attached, and otherwise stays
                    // in params for the next attach.
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                // Every event is consumed. When no child takes the press, the later moves come
                // straight here and drag the window without the slop check.
                return true;
        }
    }
}
