/*
 * Uses the same touch-to-row mapping as IndexBar, but over a list of labels supplied by the
 * caller, and redraws the chosen row in a highlight colour. setIndexList replaces the labels and
 * clears the selection. A press or drag onto a new row highlights it and reports its label, and
 * lifting or cancelling clears the highlight without a callback.
 */
package com.velvirex.android.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的索引字母条, 字母由 setIndexList 给出。手指按下或滑到另一个字母时回调该字母, 被选中的字母高亮。
 */
public class IndexView extends View {

    public interface OnSelectedListener {
        void onSelected(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexList = new ArrayList<>();
    private OnSelectedListener onSelectedListener;
    /**
     * Highlighted row, or -1 for none; onTouchEvent compares against it so that each change of row
     * is reported once.
     */
    private int selectedIndex = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexList(List<String> letters) {
        indexList.clear();
        if (letters != null) {
            // Labels are copied into the view's own list, so later changes to the caller's list do
            // not show until setIndexList is called again; null empties the bar.
            indexList.addAll(letters);
        }
        selectedIndex = -1;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no labels there is nothing to draw and no row height to compute.
        if (indexList.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / indexList.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < indexList.size(); i++) {
            // The shared paint is recoloured for every row, so each label is grey unless it is the
            // selected one.
            paint.setColor(i == selectedIndex ? Color.rgb(0x67, 0xB6, 0xFF) : Color.GRAY);
            canvas.drawText(indexList.get(i), getWidth() / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexList.isEmpty()) {
            // An empty bar leaves touches to View, so it does not swallow the gesture.
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: with 4 labels on a 400 px bar, y 250 gives 250 / 400 * 4 = 2.5, which is
            // row 2.
            int index = (int) (event.getY() / getHeight() * indexList.size());
            if (index >= 0 && index < indexList.size() && index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(indexList.get(index));
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selectedIndex = -1;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
