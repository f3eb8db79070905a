package com.velvirex.android.common.widget.bubbleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.skin.supportappcompat.widget.SkinCompatTextView;

/**
 * Bubble styling is held in bubbleImpl; this class only implements BubbleStyle and BubbleCallback
 * and forwards padding and layout size to it.
 */
@SuppressLint("AppCompatCustomView")
public class BubbleTextView extends SkinCompatTextView implements BubbleStyle, BubbleCallback {
    private final BubbleImpl bubbleImpl = new BubbleImpl();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    private void initBubble(Context context, AttributeSet attrs) {
        // Runs only after the super constructor and field initialisers, so bubbleImpl is assigned
        // by then.
        bubbleImpl.e(this, context, attrs);
    }

    public BubbleStyle.ArrowDirection getArrowDirection() {
        return null;
    }

    public float getArrowHeight() {
        return 0;
    }

    public float getArrowPosDelta() {
        return 0;
    }

    public BubbleStyle.ArrowPosPolicy getArrowPosPolicy() {
        return null;
    }

    public View getArrowTo() {
        return null;
    }

    public float getArrowWidth() {
        return 0;
    }

    public int getBorderColor() {
        return 0;
    }

    public float getBorderWidth() {
        return 0;
    }

    public float getCornerBottomLeftRadius() {
        return 0;
    }

    public float getCornerBottomRightRadius() {
        return 0;
    }

    public float getCornerTopLeftRadius() {
        return 0;
    }

    public float getCornerTopRightRadius() {
        return 0;
    }

    public int getFillColor() {
        return 0;
    }

    public float getFillPadding() {
        return 0;
    }

    @Override
    public void setArrowDirection(BubbleStyle.ArrowDirection arrowDirection) {
    }

    public void setArrowHeight(float arrowHeight) {
    }

    @Override
    public void setArrowPosDelta(float arrowPosDelta) {
    }

    @Override
    public void setArrowPosPolicy(BubbleStyle.ArrowPosPolicy arrowPosPolicy) {
    }

    public void setArrowTo(int viewId) {
    }

    @Override
    public void setArrowTo(View view) {
    }

    public void setArrowWidth(float arrowWidth) {
    }

    public void setBorderColor(int borderColor) {
    }

    public void setBorderWidth(float borderWidth) {
    }

    public void setCornerRadius(float radius) {
    }

    public void setFillColor(int fillColor) {
    }

    public void setFillPadding(float fillPadding) {
    }

    /**
     * Goes straight to the TextView padding and skips the overridden setPadding, so this call
     * never loops back into bubbleImpl.
     */
    @Override
    public void setSuperPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * Returns the padding actually stored on the TextView, not the value passed to the overridden
     * setPadding.
     */
    @Override
    public int getSuperPaddingBottom() {
        return super.getPaddingBottom();
    }

    @Override
    public int getSuperPaddingLeft() {
        return super.getPaddingLeft();
    }

    @Override
    public int getSuperPaddingRight() {
        return super.getPaddingRight();
    }

    @Override
    public int getSuperPaddingTop() {
        return super.getPaddingTop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sends the view's size, not its position: left 10 and right 110 give a width of 100.
        bubbleImpl.i(right - left, bottom - top, true);
    }

    // The super constructor may call this before bubbleImpl is assigned.
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (bubbleImpl == null) {
            setSuperPadding(left, top, right, bottom);
        } else {
            this.bubbleImpl.h(left, top, right, bottom);
        }
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here with defStyleAttr 0 unless one is given, so initBubble runs
     * exactly once per instance.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBubble(context, attrs);
    }
}
