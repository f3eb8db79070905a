/*
 * A RecyclerView whose height can be capped by a maxHeight layout attribute. onMeasure replaces
 * the incoming height spec with an AT_MOST spec whenever a positive maximum was read from the
 * attributes.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    /**
     * This constructor reads no attributes, so maxHeight stays 0 and no cap is applied.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current value of maxHeight, 0, is the default. getLayoutDimension can return
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2), and neither is positive, so either one leaves
        // the height uncapped.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Use "AT_MOST" since we need up to this height and no more.
        final int calculatedHeight = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;

        super.onMeasure(widthSpec, calculatedHeight);
    }
}
