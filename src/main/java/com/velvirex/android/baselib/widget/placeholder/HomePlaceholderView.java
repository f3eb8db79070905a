package com.velvirex.android.baselib.widget.placeholder;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirex.android.baselib.R;

/**
 * 首页占位视图
 * The placeholder of the home tabs; its empty image is the one last set for the view, so a tab
 * that sets its own image keeps it when the page asks again by tab name.
 */
public class HomePlaceholderView extends PlaceholderView {

    public HomePlaceholderView(Context context) {
        this(context, null);
    }

    public HomePlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEmptyImage(R.drawable.ec8);
    }

    /**
     * The empty image of the tab: the one this view currently shows.
     */
    public int getEmptyImageByTab(String tabName) {
        return getEmptyImage(tabName);
    }
}
