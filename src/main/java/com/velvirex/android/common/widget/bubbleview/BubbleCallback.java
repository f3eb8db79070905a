package com.velvirex.android.common.widget.bubbleview;

/**
 * <p>气泡宿主</p>
 * What BubbleImpl needs from the view it styles: the view's own padding, bypassing the bubble's.
 */
public interface BubbleCallback {
    void setSuperPadding(int left, int top, int right, int bottom);

    int getSuperPaddingLeft();

    int getSuperPaddingTop();

    int getSuperPaddingRight();

    int getSuperPaddingBottom();
}
