/*
 * Keeps its own checked flag and exposes it both as the drawable's checked state and as the view's
 * selected state, so either kind of state list can switch the icon. Turning it on while it is on
 * screen scales it from 0.6 to full size over 300 ms.
 */
package com.velvirex.android.common.widget.shinebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * <p>关注按钮</p>
 * An on/off icon (a drawable with a checked state, e.g. the follow star). Turning it on while it
 * is shown plays a short bounce.
 */
public class ShineButton extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so the bounce does not repeat.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setSelected(checked);
        refreshDrawableState();
        if (checked && isShown()) {
            // A running bounce is cancelled so the new one starts from 0.6.
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged in below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
