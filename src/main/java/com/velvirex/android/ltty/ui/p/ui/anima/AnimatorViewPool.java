package com.velvirex.android.ltty.ui.p.ui.anima;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * ViewPool of the popup cards: get() hands back a recycled card, or inflates a new one from the
 * layout when none is free; recycle() keeps a card (once) for reuse.
 */
public class AnimatorViewPool implements ViewPool {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private final Deque<View> freeViews = new ArrayDeque<>();

    public AnimatorViewPool(LayoutInflater inflater, int layoutRes) {
        this.inflater = inflater;
        this.layoutRes = layoutRes;
    }

    @Override
    public void recycle(View view) {
        if (view != null && !freeViews.contains(view)) {
            freeViews.push(view);
        }
    }

    @Override
    public View get() {
        View view = freeViews.poll();
        if (view == null) {
            view = inflater.inflate(layoutRes, null);
        }
        return view;
    }
}
