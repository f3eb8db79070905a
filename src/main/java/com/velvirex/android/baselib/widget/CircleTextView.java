package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形色块文本: a filled circle (or, with setWidthRadius, a circle as wide as the view) behind the
 * text, in the colour given as "#RRGGBB".
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean widthRadius;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * An unparsable colour leaves the circle transparent.
     */
    public void setCircleBackGroundColor(String color) {
        try {
            paint.setColor(Color.parseColor(color));
        } catch (Exception e) {
            paint.setColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * The circle takes half the view's smaller side as radius instead of the set radius.
     */
    public void setWidthRadius(boolean widthRadius) {
        this.widthRadius = widthRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = widthRadius ? Math.min(getWidth(), getHeight()) / 2f : radius;
        if (r > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
        super.onDraw(canvas);
    }
}
