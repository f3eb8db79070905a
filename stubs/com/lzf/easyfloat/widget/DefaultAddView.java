/*
 * Stand-in for EasyFloat's DefaultAddView (com.lzf.easyfloat), which no registry here serves:
 * the target area shown while a float window is dragged (drop to add it as a float). The app
 * uses it only as the root view type of a binding.
 */
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a quarter circle in the bottom-right corner, brighter while {@link #setInRange} is on. */
public class DefaultAddView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inRange;

    public DefaultAddView(Context context) {
        this(context, null);
    }

    public DefaultAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the dragged window is over this area. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(inRange ? 0xAA7A7A7A : 0x667A7A7A);
        float w = getWidth();
        float h = getHeight();
        canvas.drawCircle(w, h, Math.min(w, h), paint);
    }
}
