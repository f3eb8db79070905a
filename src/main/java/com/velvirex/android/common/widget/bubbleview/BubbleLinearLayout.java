/*
 * Wraps a LinearLayout around a BubbleImpl that the two-argument constructor creates, and hands
 * that helper all bubble work. The BubbleStyle setters pass straight through to it, and every
 * layout pass gives it the new width and height through updateDrawable. Padding goes through two
 * paths. setPadding goes to bubbleImpl once that helper exists. The BubbleCallback methods
 * setSuperPadding and getSuperPadding* reach LinearLayout's own padding directly and skip the
 * override.
 */
package com.velvirex.android.common.widget.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * <p>气泡布局</p>
 * A LinearLayout drawn as a bubble; the styling is BubbleImpl's, as for BubbleTextView.
 */
public class BubbleLinearLayout extends LinearLayout implements BubbleStyle, BubbleCallback {
    /**
     * Null until the two-argument constructor assigns it after super returns; setPadding tests for
     * that null.
     */
    private BubbleImpl bubbleImpl;

    public BubbleLinearLayout(Context context) {
        // Delegates so that both constructors create and initialise bubbleImpl the same way.
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleImpl = new BubbleImpl();
        // init gets this view as well as the context and XML attributes, so it must run after
        // bubbleImpl is assigned.
        bubbleImpl.init(this, context, attrs);
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        bubbleImpl.setArrowDirection(arrowDirection);
    }

    @Override
    public void setArrowPosDelta(float arrowPosDelta) {
        bubbleImpl.setArrowPosDelta(arrowPosDelta);
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy arrowPosPolicy) {
        bubbleImpl.setArrowPosPolicy(arrowPosPolicy);
    }

    @Override
    public void setArrowTo(View view) {
        bubbleImpl.setArrowTo(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // r - l and b - t are the laid-out width and height; for example, l = 10 and r = 210 give
        // a width of 200.
        bubbleImpl.updateDrawable(r - l, b - t, true);
    }

    /**
     * The super constructor sets padding before bubbleImpl exists; that goes straight through.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (bubbleImpl == null) {
            setSuperPadding(left, top, right, bottom);
        } else {
            // Once bubbleImpl exists, every padding request goes through it instead of straight to
            // the view.
            bubbleImpl.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSuperPadding(int left, int top, int right, int bottom) {
        // Calls super.setPadding rather than this.setPadding, so it never loops back into the
        // override above.
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public int getSuperPaddingLeft() {
        return super.getPaddingLeft();
    }

    @Override
    public int getSuperPaddingTop() {
        return super.getPaddingTop();
    }

    @Override
    public int getSuperPaddingRight() {
        return super.getPaddingRight();
    }

    @Override
    public int getSuperPaddingBottom() {
        return super.getPaddingBottom();
    }
}
