/*
 * Stand-in for com.google.android.material.widget.XViewPager, which no material release has: the
 * app's own ViewPager variant. It is used only as a ViewPager (setAdapter, setOffscreenPageLimit,
 * addOnPageChangeListener), so it is androidx's ViewPager.
 */
package com.google.android.material.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
