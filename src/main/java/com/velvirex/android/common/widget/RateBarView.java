package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * <p>对比条</p>
 * A bar filled to its rate (0 to 1) of the length with the "high" drawable, over a light track.
 * A reversed bar fills from its end, so two bars can face each other from the middle.
 */
public class RateBarView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable highDrawable;
    private float rate;
    private boolean reversed;

    public RateBarView(Context context) {
        this(context, null);
    }

    public RateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFF0F2F5);
    }

    /**
     * 比率(0-1); NaN counts as 0
     */
    public void setRate(float rate) {
        this.rate = Float.isNaN(rate) ? 0 : Math.max(0, Math.min(1, rate));
        invalidate();
    }

    /**
     * 填充部分的图片
     */
    public void setHigh(int drawableRes) {
        this.highDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        int filled = (int) (getWidth() * rate);
        if (filled > 0 && highDrawable != null) {
            if (reversed) {
                highDrawable.setBounds(getWidth() - filled, 0, getWidth(), (int) height);
            } else {
                highDrawable.setBounds(0, 0, filled, (int) height);
            }
            highDrawable.draw(canvas);
        }
    }
}
