/*
 * Blinks by posting a runnable that flips alpha between 0 and 1 every 500 ms, so one on-off cycle
 * takes a second. The runnable reposts itself while the flag is on. setFlickering and
 * onAttachedToWindow remove pending posts before starting a new chain, and onDetachedFromWindow
 * removes them.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 比赛进行中闪烁的分钟符号: while flickering the view blinks once a second; stopped, it stays
 * shown.
 */
public class FlickerClock extends AppCompatTextView {

    private static final long PERIOD = 500L;
    private boolean flickering;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            // A run already queued when flickering stops ends here without reposting.
            if (!flickering) return;
            setAlpha(getAlpha() > 0.5f ? 0f : 1f);
            postDelayed(this, PERIOD);
        }
    };

    public FlickerClock(Context context) {
        super(context);
    }

    public FlickerClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlickering(boolean flickering) {
        if (this.flickering == flickering) return;
        this.flickering = flickering;
        // Removing first keeps a single chain, and alpha 1 leaves the view shown when stopped.
        removeCallbacks(blink);
        setAlpha(1f);
        if (flickering) {
            postDelayed(blink, PERIOD);
        }
    }

    public void setFlicker(boolean flicker) {
        setFlickering(flicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(blink);
        if (flickering) {
            postDelayed(blink, PERIOD);
        }
    }
}
