/*
 * Exposes NestedScrollView's scroll position changes to one outside listener. Each onScrollChanged
 * call is passed on with the new and old positions.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动的 ScrollView: reports every scroll position to the listener set on it.
 */
public class ScrollListenerView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * There is only one listener; setting another replaces it, and null stops the reports.
     */
    private OnScrollListener scrollListener;

    public ScrollListenerView(Context context) {
        super(context);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs its own scroll handling before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The arguments are the new x/y scroll position followed by the previous one, in
            // pixels.
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
