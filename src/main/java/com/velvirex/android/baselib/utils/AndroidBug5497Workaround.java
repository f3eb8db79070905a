/*
 * Shrinks the activity's content view while the soft keyboard covers part of the window, and
 * restores its first measured height when the keyboard closes. assist attaches a global layout
 * listener to the first child of the android.R.id.content frame. On each layout pass the listener
 * measures the visible height and, only when it changed since the last pass, rewrites the view's
 * layout height and requests a new layout. The instance is reachable only through that listener.
 */
package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public static void assist(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View contentView;
    private int lastVisibleHeight;
    private int originalHeight;
    private boolean isFirstLayout = true;

    private FrameLayout.LayoutParams contentParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height seen on the first layout pass is kept as the keyboard-free height to
                // restore later.
                if (isFirstLayout) {
                    originalHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                adjustContentHeight(activity);
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;

        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = frame.bottom - frame.top;

        // Adds the decor view's visible top, taken as the status bar height, to the visible frame
        // height, so with no keyboard the sum is close to the full root height.
        return visibleHeight + statusBarHeight;
    }

    private void adjustContentHeight(Activity activity) {
        int visibleHeight = computeVisibleHeight(activity);

        // lastVisibleHeight starts at 0, so the first pass always applies a height.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;

            // The keyboard counts as open when more than a quarter of the root is hidden. With
            // root 2000 and visible 1200, the difference is 800 > 500, so the height becomes 1200.
            // With visible 1950, the difference is 50, which restores originalHeight.
            if (heightDifference > (rootViewHeight / 4)) {
                // 软键盘弹出，缩小布局
                contentParams.height = rootViewHeight - heightDifference;
            } else {
                // 软键盘关闭，恢复原始高度
                contentParams.height = originalHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
