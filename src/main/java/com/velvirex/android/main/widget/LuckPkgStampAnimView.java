package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The stamp over a lucky package when it is tapped: it drops in from three times its size and
 * settles, then stays until the next play.
 */
public class LuckPkgStampAnimView extends AppCompatImageView {
    private static final long DURATION = 300L;

    public LuckPkgStampAnimView(Context context) {
        super(context);
    }

    public LuckPkgStampAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckPkgStampAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays the stamp from the start; a play while one runs restarts it.
     */
    public void play() {
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(0f);
        setScaleX(3f);
        setScaleY(3f);
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
