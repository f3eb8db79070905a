/*
 * ScrollView that reports each scroll change to an optional listener. It passes the new vertical
 * offset and the largest offset now possible, which is the first child's height minus this view's
 * height.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView：滚动时把当前位置和最大可滚动距离交给 OnScrollistener
 */
public class CompatibleScrollView extends ScrollView {

    public interface OnScrollistener {
        void onScroll(int scrollY, int maxScrollY);
    }

    private OnScrollistener onScrollistener;

    public CompatibleScrollView(Context context) {
        super(context);
    }

    public CompatibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollistener(OnScrollistener listener) {
        this.onScrollistener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs its own handling before the callback.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollistener != null) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            // A child of height 2400 in a view of height 1800 gives 600. Content shorter than the
            // view gives 0 rather than a negative value, and no child also gives 0.
            int max = child == null ? 0 : Math.max(0, child.getHeight() - getHeight());
            onScrollistener.onScroll(t, max);
        }
    }
}
