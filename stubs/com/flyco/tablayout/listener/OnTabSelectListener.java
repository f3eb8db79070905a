/*
 * Stand-in for the FlycoTabLayout fork the app imports as com.flyco.tablayout. The served
 * FlycoTabLayout (io.github.h07000223:flycoTabLayout 3.0.0) lacks the fork's members the app calls
 * (setViewPager(ViewPager, List), setTitles, setGradientIndicatorDrawable, a tab icon, a scroll-edge
 * listener), so this is a small working replacement with only the members called, written from the
 * app's callers.
 */
package com.flyco.tablayout.listener;

/** Tab clicks: a click on another tab selects it; a click on the current tab reselects it. */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
