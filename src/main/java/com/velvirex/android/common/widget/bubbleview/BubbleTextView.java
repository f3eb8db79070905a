/*
 * A skinnable TextView that hands all bubble-shape state (arrow, corners, border, fill) to one
 * BubbleImpl, which is initialised from the XML attributes once the superclass constructor has
 * finished. Every public getter and setter forwards unchanged to that BubbleImpl. The class also
 * implements BubbleCallback by exposing TextView's own padding through the setSuperPadding and
 * getSuperPadding methods, giving BubbleImpl access to the real padding. On each layout pass the
 * new width and height go to BubbleImpl.updateDrawable. All three constructors lead into the
 * three-argument one, so initBubble runs once per instance.
 */
package com.velvirex.android.common.widget.bubbleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.skin.supportappcompat.widget.SkinCompatTextView;

@SuppressLint("AppCompatCustomView")
public class BubbleTextView extends SkinCompatTextView implements BubbleStyle, BubbleCallback {
    /**
     * The single owner of all bubble state for this view; nothing else in the class stores shape
     * settings.
     */
    private final BubbleImpl bubbleImpl = new BubbleImpl();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    private void initBubble(Context context, AttributeSet attrs) {
        // Passes the view itself as well as the context, so BubbleImpl can call back into the
        // BubbleCallback padding methods below.
        bubbleImpl.init(this, context, attrs);
    }

    public BubbleStyle.ArrowDirection getArrowDirection() {
        return bubbleImpl.getArrowDirection();
    }

    public float getArrowHeight() {
        return bubbleImpl.getArrowHeight();
    }

    public float getArrowPosDelta() {
        return bubbleImpl.getArrowPosDelta();
    }

    public BubbleStyle.ArrowPosPolicy getArrowPosPolicy() {
        return bubbleImpl.getArrowPosPolicy();
    }

    public View getArrowTo() {
        return bubbleImpl.getArrowTo();
    }

    public float getArrowWidth() {
        return bubbleImpl.getArrowWidth();
    }

    public int getBorderColor() {
        return bubbleImpl.getBorderColor();
    }

    public float getBorderWidth() {
        return bubbleImpl.getBorderWidth();
    }

    public float getCornerBottomLeftRadius() {
        return bubbleImpl.getCornerBottomLeftRadius();
    }

    public float getCornerBottomRightRadius() {
        return bubbleImpl.getCornerBottomRightRadius();
    }

    public float getCornerTopLeftRadius() {
        return bubbleImpl.getCornerTopLeftRadius();
    }

    public float getCornerTopRightRadius() {
        return bubbleImpl.getCornerTopRightRadius();
    }

    public int getFillColor() {
        return bubbleImpl.getFillColor();
    }

    public float getFillPadding() {
        return bubbleImpl.getFillPadding();
    }

    @Override
    public void setArrowDirection(BubbleStyle.ArrowDirection arrowDirection) {
        bubbleImpl.setArrowDirection(arrowDirection);
    }

    public void setArrowHeight(float arrowHeight) {
        bubbleImpl.setArrowHeight(arrowHeight);
    }

    @Override
    public void setArrowPosDelta(float arrowPosDelta) {
        bubbleImpl.setArrowPosDelta(arrowPosDelta);
    }

    @Override
    public void setArrowPosPolicy(BubbleStyle.ArrowPosPolicy arrowPosPolicy) {
        bubbleImpl.setArrowPosPolicy(arrowPosPolicy);
    }

    /**
     * Takes a resource id instead of a View; turning the id into a view is left to BubbleImpl.
     */
    public void setArrowTo(int viewId) {
        bubbleImpl.setArrowTo(viewId);
    }

    @Override
    public void setArrowTo(View view) {
        bubbleImpl.setArrowTo(view);
    }

    public void setArrowWidth(float arrowWidth) {
        bubbleImpl.setArrowWidth(arrowWidth);
    }

    public void setBorderColor(int borderColor) {
        bubbleImpl.setBorderColor(borderColor);
    }

    public void setBorderWidth(float borderWidth) {
        bubbleImpl.setBorderWidth(borderWidth);
    }

    /**
     * A single radius for the bubble, while the getters above report each of the four corners
     * separately.
     */
    public void setCornerRadius(float radius) {
        bubbleImpl.setCornerRadius(radius);
    }

    public void setFillColor(int fillColor) {
        bubbleImpl.setFillColor(fillColor);
    }

    public void setFillPadding(float fillPadding) {
        bubbleImpl.setFillPadding(fillPadding);
    }

    @Override
    public void setSuperPadding(int left, int top, int right, int bottom) {
        // Calls TextView directly so the values skip the setPadding override below, which would
        // send them into BubbleImpl again.
        super.setPadding(left, top, right, bottom);
    }

    /**
     * These four read TextView's stored padding; getPadding* is not overridden here, so they
     * return the same values as the plain getters.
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
        // Runs after TextView has laid out, with the size taken from the bounds: left 10 and right
        // 210 give a width of 200.
        bubbleImpl.updateDrawable(right - left, bottom - top, true);
    }

    // The super constructor may call this before bubbleImpl is assigned.
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (bubbleImpl == null) {
            setSuperPadding(left, top, right, bottom);
        } else {
            // Once construction is done, every padding request goes to BubbleImpl, which can write
            // the real padding back through setSuperPadding.
            this.bubbleImpl.setPadding(left, top, right, bottom);
        }
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initBubble must follow super(...), because bubbleImpl is only assigned after the
        // superclass constructor returns.
        initBubble(context, attrs);
    }
}
