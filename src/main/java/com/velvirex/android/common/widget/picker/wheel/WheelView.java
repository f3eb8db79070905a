/*
 * Draws a vertical wheel of text items and lets the user scroll it. Every position comes from one
 * value, scrollOffset: onDraw places each row relative to it, touch moves change it, and an
 * OverScroller drives flings and short animated scrolls, with computeScroll copying the scroller's
 * position into it each frame. When motion stops, settle snaps to the nearest row, and onSettled
 * turns that offset into selectedPosition and calls the listener only if the position changed. Row
 * height comes from the text size plus lineSpacing, so setters that change either one recompute
 * the offset.
 */
package com.velvirex.android.common.widget.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>滚轮选择器</p>
 * A vertical wheel of items: visibleItems rows, the middle one selected (in the selected colour,
 * between the dividers). It scrolls and flings by touch and always comes to rest on an item;
 * cyclic wheels wrap around. With autoFitTextSize, text too wide for the wheel is drawn smaller.
 */
public class WheelView<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    /**
     * Runs both flings and the 250 ms scrolls to a row; it moves scrollOffset only through
     * computeScroll.
     */
    private final OverScroller scroller;
    /**
     * Distance a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    /**
     * A private copy of the list given to setData, never null.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Kept odd and at least one by setVisibleItems.
     */
    private int visibleItems = 5;
    /**
     * When true, rows wrap around (the first item follows the last), and scrollOffset has no
     * bounds.
     */
    private boolean cyclic;
    private float textSize;
    private float lineSpacing;
    private int normalItemTextColor = 0xFF999999;
    private int selectedItemTextColor = 0xFF333333;
    private boolean showDivider;
    private int dividerColor = 0xFFE5E5E5;
    private float dividerHeight = 1;
    private float dividerPadding;
    private boolean autoFitTextSize;

    /**
     * 滚动距离: item i sits in the middle at offset i * itemHeight
     */
    private float scrollOffset;
    private float lastTouchY;
    private boolean dragging;
    /**
     * Index into data of the row last settled in the middle; stays 0 for an empty list.
     */
    private int selectedPosition;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Both defaults are converted as dp: 15 for the text and 12 for the gap between rows.
        textSize = px(15, true);
        lineSpacing = px(12, true);
        // Centred text lets onDraw pass the middle of the view as the x position.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float px(float value, boolean isDp) {
        return isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) : value;
    }

    private float spPx(float value, boolean isSp) {
        return isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics()) : value;
    }

    public void setData(List<T> data) {
        // Copying keeps later changes to the caller's list from shifting the rows.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // Stops any fling so it does not keep moving over the new list.
        scroller.forceFinished(true);
        // An empty list gives min(old, -1) = -1, which the max raises to 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        // Puts the selected row back in the middle without calling the listener.
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        // an odd count keeps one row in the middle
        this.visibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        requestLayout();
    }

    public void setTextSize(float size, boolean isSp) {
        this.textSize = spPx(size, isSp);
        // Row height depends on the text size, so the offset is recomputed to keep the selected
        // row in the middle.
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        this.lineSpacing = px(spacing, isDp);
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
    }

    public void setAutoFitTextSize(boolean autoFitTextSize) {
        this.autoFitTextSize = autoFitTextSize;
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        this.normalItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        this.selectedItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerColorRes(int colorRes) {
        setDividerColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setDividerHeight(float height, boolean isDp) {
        this.dividerHeight = px(height, isDp);
        invalidate();
    }

    public void setDividerPadding(float padding, boolean isDp) {
        this.dividerPadding = px(padding, isDp);
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        // With no data there is nothing to select, and the clamp below would give -1.
        if (data.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        // Out-of-range positions are clamped, e.g. 12 in a list of 10 selects 9; no listener is
        // called.
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    private float itemHeight() {
        // ascent is negative, so descent - ascent is the full height of a line of text.
        Paint.FontMetrics metrics = textMetrics();
        return (metrics.descent - metrics.ascent) + lineSpacing;
    }

    private Paint.FontMetrics textMetrics() {
        // onDraw may leave a smaller size in the paint after fitting a long text, so the
        // configured size is set again before measuring.
        paint.setTextSize(textSize);
        return paint.getFontMetrics();
    }

    private String textOf(T item) {
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        // Other items show String.valueOf, which gives "null" for a null item.
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 60 px rows and five visible rows the wheel asks for 300 px plus padding;
        // resolveSize keeps it within the parent's limit.
        int height = (int) Math.ceil(itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int size = data.size();
        // The row whose offset lies nearest scrollOffset is the one in the middle.
        int centerIndex = Math.round(scrollOffset / itemHeight);
        // One extra row beyond each edge is drawn, so rows sliding in are not cut off.
        int half = visibleItems / 2 + 1;
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int index = i;
            if (cyclic) {
                // Also wraps negative indexes: with 10 items, i = -1 draws item 9.
                index = ((i % size) + size) % size;
            } else if (i < 0 || i >= size) {
                continue;
            }
            // Uses i, not the wrapped index, so in a cyclic wheel each round of the list lies one
            // list-length further down.
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenter - centerY);
            String text = textOf(data.get(index));
            paint.setTextSize(textSize);
            if (autoFitTextSize && maxWidth > 0) {
                float width = paint.measureText(text);
                if (width > maxWidth) {
                    // Shrinks in proportion: text 300 px wide in 200 px is drawn at two thirds of
                    // textSize.
                    paint.setTextSize(textSize * maxWidth / width);
                }
            }
            // Only a row less than half a row from the middle gets the selected colour.
            paint.setColor(distance < itemHeight / 2 ? selectedItemTextColor : normalItemTextColor);
            float fade = 1f - Math.min(1f, distance / (itemHeight * (half + 0.5f)));
            // Alpha falls from 255 in the middle to 76 at half + 0.5 rows away; with five visible
            // rows half is 3, so rows are faded fully at 3.5 rows.
            paint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifts the baseline so the text is centred vertically on its row.
            float baseline = itemCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
        }
        if (showDivider) {
            dividerPaint.setColor(dividerColor);
            // The dividers lie on the top and bottom edges of the middle row, each dividerHeight
            // thick and centred on its edge, and inset by dividerPadding on both sides.
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawRect(dividerPadding, top - dividerHeight / 2, getWidth() - dividerPadding, top + dividerHeight / 2, dividerPaint);
            canvas.drawRect(dividerPadding, bottom - dividerHeight / 2, getWidth() - dividerPadding, bottom + dividerHeight / 2, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves touches to the default View handling.
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or scroll where it is.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is needed to receive the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // lastTouchY moves only once dragging has begun, so the slop is measured from the
                // down point.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down (dy > 0) lowers the offset and brings earlier items
                    // to the middle.
                    scrollOffset = clamp(scrollOffset - dy);
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // A cyclic wheel gets bounds of half the int range each way, which leaves the
                    // fling effectively unbounded.
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((data.size() - 1) * itemHeight());
                    // Velocity is negated because the offset grows as the finger moves up.
                    scroller.fling(0, (int) scrollOffset, 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    // a tap above or below the middle moves that row into it
                    float rows = (event.getY() - getHeight() / 2f) / itemHeight();
                    // For a tap 1.2 rows below the middle, Math.round gives 1 and the wheel
                    // scrolls one row on; a tap inside the middle row gives 0.
                    smoothScrollTo(clamp(scrollOffset + Math.round(rows) * itemHeight()));
                } else {
                    // A slow drag snaps to the nearest row.
                    settle();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps too, so the wheel does not rest between rows.
                settle();
                recycleTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clamp(float offset) {
        if (cyclic) {
            // Cyclic offsets stay unbounded; onDraw and onSettled wrap the index instead.
            return offset;
        }
        // Non-cyclic offsets stay between the first row at 0 and the last at (size - 1) *
        // itemHeight.
        return Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight()));
    }

    private void smoothScrollTo(float target) {
        // Offsets are cut to whole pixels for the scroller; settle removes the remainder once it
        // finishes.
        scroller.startScroll(0, (int) scrollOffset, 0, (int) (target - scrollOffset), 250);
        postInvalidateOnAnimation();
    }

    private void settle() {
        float itemHeight = itemHeight();
        // Rounds to the nearest row, e.g. an offset of 130 with 60 px rows goes to 120.
        float target = clamp(Math.round(scrollOffset / itemHeight) * itemHeight);
        // Within a pixel the offset is set directly and the selection reported; otherwise an
        // animated scroll takes it there, and computeScroll calls settle again at the end.
        if (Math.abs(target - scrollOffset) < 1) {
            scrollOffset = target;
            onSettled();
            invalidate();
        } else {
            smoothScrollTo(target);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // clamp keeps a non-cyclic fling from running past the first or last row.
            scrollOffset = clamp(scroller.getCurrY());
            invalidate();
            // A finished fling or scroll is followed by settle, which snaps to a row and reports
            // it.
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private void onSettled() {
        int size = data.size();
        if (size == 0) {
            return;
        }
        int index = Math.round(scrollOffset / itemHeight());
        // Cyclic offsets may be several rounds away, e.g. index 23 with 10 items is item 3;
        // non-cyclic ones are clamped to the list.
        int position = cyclic ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
        // Settling again on the same row calls no listener.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    /**
     * 滚轮停在某项
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
