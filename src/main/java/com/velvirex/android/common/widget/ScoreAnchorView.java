/*
 * Shows an anchor picture in a child ImageView inset 3dp inside a FrameLayout, and draws a 2dp
 * ring around it in its own onDraw. The living and closeOut flags feed updateState, which both
 * setters and onAttachedToWindow call. updateState sets the picture's alpha, starts or stops a
 * looping shrink animation, and invalidates so the ring is drawn or dropped. The animation starts
 * only while attached, so a view marked living before attachment begins pulsing in
 * onAttachedToWindow; detaching stops it and resets the scale.
 */
package com.velvirex.android.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * <p>比分列表主播头像</p>
 * The round picture of the anchor covering a match. While the anchor is live a ring around it
 * pulses; once the match is closed out the picture fades and the ring stops.
 */
public class ScoreAnchorView extends FrameLayout {
    private static final int RING_COLOR = 0xFFFF5A5F;

    private final ImageView avatarView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator pulse;
    private boolean living;
    private boolean closeOut;

    public ScoreAnchorView(Context context) {
        this(context, null);
    }

    public ScoreAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the FrameLayout skips onDraw and the ring never appears.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int inset = (int) (3 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        addView(avatarView, params);
    }

    /**
     * 主播头像地址
     */
    public void setAnchor(String imageUrl) {
        // Clearing on a null or empty address keeps a previous anchor's picture from staying in a
        // reused view.
        if (imageUrl == null || imageUrl.isEmpty()) {
            avatarView.setImageDrawable(null);
            return;
        }
        try {
            Glide.with(getContext()).load(imageUrl).circleCrop().into(avatarView);
        } catch (IllegalArgumentException e) {
            // the activity of this view is already destroyed
            e.printStackTrace();
        }
    }

    public void setLiving(boolean living) {
        this.living = living;
        updateState();
    }

    /**
     * 比赛已结束
     */
    public void setCloseOut(boolean closeOut) {
        this.closeOut = closeOut;
        updateState();
    }

    private void updateState() {
        avatarView.setAlpha(closeOut ? 0.5f : 1f);
        boolean pulsing = living && !closeOut;
        // The null check keeps repeated calls from starting a second animator.
        if (pulsing && pulse == null && isAttachedToWindow()) {
            pulse = ObjectAnimator.ofFloat(avatarView, "scaleX", 1f, 0.92f, 1f);
            // Copying scaleX into scaleY makes the picture shrink evenly, from 1 to 0.92 and back,
            // over 1200 ms.
            pulse.addUpdateListener(a -> avatarView.setScaleY(avatarView.getScaleX()));
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setDuration(1200);
            pulse.start();
        } else if (!pulsing && pulse != null) {
            stopPulse();
        }
        invalidate();
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        avatarView.setScaleX(1f);
        avatarView.setScaleY(1f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the animator, so the next attach builds a fresh one.
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (living && !closeOut) {
            // The ring is pulled in by its stroke width because the stroke is centred on the path:
            // a 48px view with a 2px stroke gets radius 22, painted from 21 to 23.
            float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        }
    }
}
