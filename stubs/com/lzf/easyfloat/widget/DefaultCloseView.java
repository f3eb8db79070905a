/*
 * Stand-in for EasyFloat's DefaultCloseView (com.lzf.easyfloat), which no registry here serves:
 * the target area shown while a float window is dragged (drop to close it). The app
 * uses it only as the root view type of a binding.
 */
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a half circle along the bottom edge, brighter while {@link #setInRange} is on. */
public class DefaultCloseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inRange;

    public DefaultCloseView(Context context) {
        this(context, null);
    }

    public DefaultCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        paint.setColor(inRange ? 0xAAFF4040 : 0x66FF4040);
        float w = getWidth();
        float h = getHeight();
        canvas.drawCircle(w / 2, h, Math.min(w / 2, h), paint);
    }
}
