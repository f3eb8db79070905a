/*
 * Draws a vertical column of index labels, each given an equal share of the content height, and
 * turns touches into a selection. A touch down, and each move into a different slot, sets
 * currentIndex, redraws with that label in the selected colour, shows the label in the overlay
 * text view and calls the listener. Lifting or cancelling only hides the overlay.
 * setScrollPosition moves the highlight from the list side without calling the listener, and
 * setIndexItems keeps the current index clamped into the new list.
 */
package com.velvirex.android.ltty.component.widget.sideBar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边索引栏: the section titles (letters, "热" ...) stacked vertically. Touching or sliding over
 * one selects it: the listener gets its text and position (the section's position in the list),
 * and the overlay text view shows the text while the finger is down. setScrollPosition marks the
 * section the list has scrolled to.
 */
public class SideIndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlayTextView;
    private OnIndexChangedListener listener;
    /**
     * -1 means nothing is highlighted; that is the state before items arrive or while the list is
     * empty.
     */
    private int currentIndex = -1;
    private final int normalColor = 0xFF9BA7BD;
    private final int selectedColor = 0xFF3888FF;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(List<String> indexItems) {
        items.clear();
        if (indexItems != null) {
            items.addAll(indexItems);
        }
        // Clamps the old index into the new list, so -1 becomes 0 and a non-empty list always has
        // a highlight. For example, index 7 with 5 new items becomes 4.
        currentIndex = items.isEmpty() ? -1 : Math.min(Math.max(currentIndex, 0), items.size() - 1);
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Marks the section at this position, e.g. the first one visible in the list.
     */
    public void setScrollPosition(int position) {
        // Out-of-range positions are ignored, an unchanged position skips the redraw, and the
        // listener is never called from here.
        if (position >= 0 && position < items.size() && position != currentIndex) {
            currentIndex = position;
            invalidate();
        }
    }

    private float itemHeight() {
        // Equal slots over the padded height. For example, a height of 260 with 10 padding at top
        // and bottom and 24 items gives 240 / 24 = 10px per slot.
        return items.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / items.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            float centerY = getPaddingTop() + h * i + h / 2;
            // Subtracting half of (ascent + descent) centres the text vertically on the slot's
            // middle.
            canvas.drawText(items.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items nothing can be selected, so the event falls back to default handling.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y 35 with padding 10 and 10px slots gives (35 - 10) / 10 = 2.5,
                // truncated to index 2. The clamp keeps a finger that slides above or below the
                // bar on the first or last item.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(items.size() - 1, index));
                // A touch down always reports, even on the item already selected, so tapping it
                // again still moves the list; moves report only when the slot changes.
                if (index != currentIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentIndex = index;
                    invalidate();
                    if (overlayTextView != null) {
                        overlayTextView.setText(items.get(index));
                        overlayTextView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(items.get(index), index);
                    }
                }
                // Consuming the event, down included, is what makes the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
