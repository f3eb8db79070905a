/*
 * Draws a rounded track, blue when checked and light grey otherwise, with a white knob at one end;
 * the checked flag is the only state. The click handler flips the flag and only then calls the
 * listener, which gets no argument and must read isChecked.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>开关</p>
 * A two-state switch drawn as a track with a knob; a tap flips it and then tells the
 * OnClickCheckedListener, setChecked from code tells no one.
 */
public class SwitchView extends View {
    private static final int TRACK_ON = 0xFF3C7BF6;
    private static final int TRACK_OFF = 0xFFD8DCE3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnClickCheckedListener onClickCheckedListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Flipped before the callback so isChecked already returns the new state inside it.
            setChecked(!checked);
            if (onClickCheckedListener != null) {
                onClickCheckedListener.onClick();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        this.onClickCheckedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        // Half the height rounds the track ends fully; a 40 by 24 view gives radius 12.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(checked ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is 2dp smaller than the half height: 12 - 4 = 8px at density 2.
        float knobRadius = radius - 2 * getResources().getDisplayMetrics().density;
        // In that 40px view the knob centre sits at 12 when off and at 28 when on.
        float cx = checked ? width - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    public interface OnClickCheckedListener {
        void onClick();
    }
}
