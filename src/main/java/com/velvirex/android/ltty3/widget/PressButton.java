/*
 * Button that dims itself to show its state: half opacity while disabled, 0.8 while a finger is
 * down and full opacity otherwise.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class PressButton extends AppCompatButton {
    public PressButton(Context context) {
        super(context);
        updateAlpha();
    }

    public PressButton(Context context, AttributeSet set) {
        super(context, set);
        updateAlpha();
    }

    public PressButton(Context context, AttributeSet set, int i) {
        super(context, set, i);
        updateAlpha();
    }

    /**
     * Reapplied from every constructor and from setEnabled, so the alpha follows any enabled
     * change made through this class.
     */
    private void updateAlpha() {
        if (isEnabled()) {
            setAlpha(1);
        } else {
            setAlpha(0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button passes touches through without changing its 0.5 alpha.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Cancel restores full alpha as well, so a press that slides off the button does not stay
        // dimmed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.8f);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(1);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }
}
