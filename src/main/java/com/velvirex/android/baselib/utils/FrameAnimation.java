package com.velvirex.android.baselib.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * 逐帧动画
 * Shows the frames on the image view one after another, duration ms each, and starts over after
 * delay ms. It starts at once and stops by itself when the view leaves the window.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final int delay;
    private int index;
    private boolean stopped;

    public FrameAnimation(ImageView imageView, int[] frames, int duration, int delay) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.delay = delay;
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopped = true;
            }
        });
        if (frames != null && frames.length > 0) {
            showFrame();
        }
    }

    private void showFrame() {
        if (stopped) return;
        imageView.setImageResource(frames[index]);
        index++;
        long next = duration;
        if (index >= frames.length) {
            index = 0;
            next += delay;
        }
        imageView.postDelayed(this::showFrame, next);
    }
}
