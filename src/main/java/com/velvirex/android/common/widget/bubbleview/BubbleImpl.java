/*
 * Holds a bubble view's style, paints it through a BubbleDrawable set as the view's background,
 * and keeps the content clear of the border and the arrow. init must come first: it casts the view
 * to BubbleCallback, sets density-based defaults, and takes the view's current padding as the
 * content padding. Every setter stores its value and calls requestUpdateBubble, which applies the
 * padding at once and posts updateDrawable to run later with the view's size. Before init, setters
 * only store their values.
 */
package com.velvirex.android.common.widget.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>气泡实现</p>
 * Does the work of a bubble view: keeps its style, paints it as the view's background and keeps
 * the content clear of the arrow. The view's padding passes through setPadding, which adds the
 * arrow's height on the arrow side before it reaches the view (BubbleCallback.setSuperPadding).
 */
public class BubbleImpl implements BubbleStyle {
    /**
     * Both are set by init and null until then; applyPadding and the posted redraw do nothing
     * while they are null.
     */
    private View parentView;
    private BubbleCallback holderCallback;
    private final BubbleDrawable drawable = new BubbleDrawable();

    private ArrowDirection arrowDirection = ArrowDirection.None;
    private ArrowPosPolicy arrowPosPolicy = ArrowPosPolicy.TargetCenter;
    private View arrowToView;
    private int arrowToViewId;
    private float arrowPosDelta;
    private float arrowWidth;
    private float arrowHeight;
    private float cornerTopLeftRadius;
    private float cornerTopRightRadius;
    private float cornerBottomLeftRadius;
    private float cornerBottomRightRadius;
    private int fillColor = 0xCC000000;
    private int borderColor = 0xFFFFFFFF;
    private float borderWidth;
    private float fillPadding;

    /**
     * The content padding as the caller gave it, without the fill padding, border or arrow room,
     * which applyPadding adds each time.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * 绑定到宿主视图 (the view implements BubbleCallback)
     */
    public void init(View view, Context context, AttributeSet attrs) {
        parentView = view;
        holderCallback = (BubbleCallback) view;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults in dp: an arrow 12 wide and 6 high, and corners of 4; e.g. at density 3 that is
        // 36 by 18 px with 12 px corners.
        arrowWidth = 12 * density;
        arrowHeight = 6 * density;
        float radius = 4 * density;
        cornerTopLeftRadius = radius;
        cornerTopRightRadius = radius;
        cornerBottomLeftRadius = radius;
        cornerBottomRightRadius = radius;
        // Padding already on the view, for example from its layout, becomes the content padding,
        // so applyPadding adds the extras on top of it.
        paddingLeft = holderCallback.getSuperPaddingLeft();
        paddingTop = holderCallback.getSuperPaddingTop();
        paddingRight = holderCallback.getSuperPaddingRight();
        paddingBottom = holderCallback.getSuperPaddingBottom();
        // Replaces any background the view had with the bubble.
        view.setBackground(drawable);
        requestUpdateBubble();
    }

    /**
     * 设置内容边距 (the arrow's room is added on its side)
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        applyPadding();
    }

    private void applyPadding() {
        if (holderCallback == null) {
            return;
        }
        // The arrow height is truncated to whole pixels. E.g. Left, height 6.5, fill padding 2,
        // border 1 and left padding 10 give a left of 10 + 3 + 6 = 19, while the other sides get
        // their padding plus 3.
        int arrow = arrowDirection == ArrowDirection.None ? 0 : (int) arrowHeight;
        int extra = (int) (fillPadding + borderWidth);
        holderCallback.setSuperPadding(
                paddingLeft + extra + (arrowDirection == ArrowDirection.Left ? arrow : 0),
                paddingTop + extra + (arrowDirection == ArrowDirection.Up ? arrow : 0),
                paddingRight + extra + (arrowDirection == ArrowDirection.Right ? arrow : 0),
                paddingBottom + extra + (arrowDirection == ArrowDirection.Down ? arrow : 0));
    }

    private void requestUpdateBubble() {
        applyPadding();
        if (parentView != null) {
            // Posted so that width and height are read after pending layout; before the first
            // layout they can be 0.
            parentView.post(() -> updateDrawable(parentView.getWidth(), parentView.getHeight(), true));
        }
    }

    /**
     * 按视图大小重绘气泡
     */
    public void updateDrawable(int width, int height, boolean drawImmediately) {
        // Copies every style field each time, so the drawable always matches the current style and
        // not just the last field changed.
        drawable.arrowDirection = arrowDirection;
        drawable.arrowWidth = arrowWidth;
        drawable.arrowHeight = arrowHeight;
        drawable.topLeftRadius = cornerTopLeftRadius;
        drawable.topRightRadius = cornerTopRightRadius;
        drawable.bottomLeftRadius = cornerBottomLeftRadius;
        drawable.bottomRightRadius = cornerBottomRightRadius;
        drawable.fillColor = fillColor;
        drawable.borderColor = borderColor;
        drawable.borderWidth = borderWidth;
        // The arrow position is worked out from the size passed in, not from the drawable's old
        // bounds.
        drawable.arrowPos = arrowPosition(width, height);
        drawable.setBounds(0, 0, width, height);
        // With drawImmediately false, the bounds and values change, but no redraw is requested
        // here.
        if (drawImmediately && parentView != null) {
            parentView.invalidate();
        }
    }

    /**
     * The arrow's centre along its side, kept clear of the corners.
     */
    private float arrowPosition(int width, int height) {
        boolean horizontal = arrowDirection.isHorizontal();
        // When the direction reports isHorizontal, the arrow moves along the height; otherwise it
        // moves along the width.
        float side = horizontal ? height : width;
        float pos;
        View target = getArrowTo();
        if (arrowPosPolicy == ArrowPosPolicy.SelfBegin) {
            // Places the arrow's centre half its width past the top-left radius, e.g. 6 + 4 = 10
            // for a 12-wide arrow and 4px corners.
            pos = arrowWidth / 2 + cornerTopLeftRadius;
        } else if (arrowPosPolicy == ArrowPosPolicy.SelfEnd) {
            pos = side - arrowWidth / 2 - (horizontal ? cornerBottomLeftRadius : cornerTopRightRadius);
        } else if (arrowPosPolicy == ArrowPosPolicy.TargetCenter && target != null && parentView != null) {
            int[] targetLocation = new int[2];
            int[] selfLocation = new int[2];
            target.getLocationOnScreen(targetLocation);
            parentView.getLocationOnScreen(selfLocation);
            pos = horizontal
                    ? targetLocation[1] + target.getHeight() / 2f - selfLocation[1]
                    : targetLocation[0] + target.getWidth() / 2f - selfLocation[0];
        } else {
            // Falls back to the middle of the side, which also covers TargetCenter when no target
            // view can be found.
            pos = side / 2;
        }
        pos += arrowPosDelta;
        float min = arrowWidth / 2;
        float max = side - arrowWidth / 2;
        // Clamps the centre so the whole base stays on the side, or centres it when the side is
        // narrower than the arrow; e.g. side 100, width 12, pos 95 and delta 10 give 105, clamped
        // to 94.
        return max < min ? side / 2 : Math.max(min, Math.min(max, pos));
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        // Null is treated as None.
        this.arrowDirection = arrowDirection == null ? ArrowDirection.None : arrowDirection;
        requestUpdateBubble();
    }

    public ArrowPosPolicy getArrowPosPolicy() {
        return arrowPosPolicy;
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy arrowPosPolicy) {
        // Null is treated as TargetCenter.
        this.arrowPosPolicy = arrowPosPolicy == null ? ArrowPosPolicy.TargetCenter : arrowPosPolicy;
        requestUpdateBubble();
    }

    public float getArrowPosDelta() {
        return arrowPosDelta;
    }

    @Override
    public void setArrowPosDelta(float arrowPosDelta) {
        this.arrowPosDelta = arrowPosDelta;
        requestUpdateBubble();
    }

    public View getArrowTo() {
        // Looks the id up from the root view only when no view is held yet and an id is set, and
        // keeps the result for later calls.
        if (arrowToView == null && arrowToViewId != 0 && parentView != null && parentView.getRootView() != null) {
            arrowToView = parentView.getRootView().findViewById(arrowToViewId);
        }
        return arrowToView;
    }

    @Override
    public void setArrowTo(View view) {
        this.arrowToView = view;
        // Keeps the view's id too, so a later lookup by id is possible.
        this.arrowToViewId = view == null ? 0 : view.getId();
        requestUpdateBubble();
    }

    public void setArrowTo(int viewId) {
        // Drops any held view, so the next getArrowTo finds the view by this id.
        this.arrowToView = null;
        this.arrowToViewId = viewId;
        requestUpdateBubble();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        requestUpdateBubble();
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        requestUpdateBubble();
    }

    public float getCornerTopLeftRadius() {
        return cornerTopLeftRadius;
    }

    public float getCornerTopRightRadius() {
        return cornerTopRightRadius;
    }

    public float getCornerBottomLeftRadius() {
        return cornerBottomLeftRadius;
    }

    public float getCornerBottomRightRadius() {
        return cornerBottomRightRadius;
    }

    /**
     * Sets one radius for all four corners; there is no setter for a single corner.
     */
    public void setCornerRadius(float radius) {
        cornerTopLeftRadius = radius;
        cornerTopRightRadius = radius;
        cornerBottomLeftRadius = radius;
        cornerBottomRightRadius = radius;
        requestUpdateBubble();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        requestUpdateBubble();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        requestUpdateBubble();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        requestUpdateBubble();
    }

    public float getFillPadding() {
        return fillPadding;
    }

    public void setFillPadding(float fillPadding) {
        // Changes the padding that applyPadding adds to every side.
        this.fillPadding = fillPadding;
        requestUpdateBubble();
    }
}
