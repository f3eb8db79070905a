/*
 * Resizes a content view so the soft keyboard does not cover it. On each global layout,
 * ContentLayoutListener first captures the view's original height if heightPending is set, then
 * calls adjustLayout. adjustLayout compares the part hidden from the window's visible frame
 * against a quarter of the root view's height. It shrinks the view to the visible height plus
 * offset, or restores originalHeight, but only when the visible height has changed.
 */
package com.velvirex.android.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardConflictCompat {
    View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * While true, the next global layout records the content view's height as originalHeight and
     * clears the flag.
     */
    boolean heightPending;
    private int lastVisibleHeight;
    int originalHeight;
    /**
     * Pixels added to the visible height while the keyboard is judged open.
     */
    private int offset;

    private int getVisibleHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    final void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        // requestLayout triggers another global layout; without this check each pass would request
        // one more.
        if (visibleHeight != this.lastVisibleHeight) {
            // The cast requires the content view's parent to be a FrameLayout.
            this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
            int height = this.contentView.getRootView().getHeight();
            // Example: a root height of 2000 with 1200 visible hides 800, which is above 2000 / 4
            // = 500, so the height becomes 1200 + offset. With 1900 visible only 100 is hidden,
            // and originalHeight comes back.
            int i = height - visibleHeight;
            // More than a quarter of the screen hidden means the soft keyboard is shown
            if (i > height / 4) {
                this.contentLayoutParams.height = (height - i) + this.offset;
            } else {
                this.contentLayoutParams.height = this.originalHeight;
            }
            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Runs on every global layout of the tree it is registered with, always capturing the height
     * before adjusting it.
     */
    private static class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        KeyboardConflictCompat owner;

        ContentLayoutListener(KeyboardConflictCompat keyboardConflictCompat) {
            this.owner = keyboardConflictCompat;
        }

        @Override
        public void onGlobalLayout() {
            if (this.owner.heightPending) {
                this.owner.originalHeight = this.owner.contentView.getHeight();
                this.owner.heightPending = false;
            }
            this.owner.adjustLayout();
        }
    }
}
