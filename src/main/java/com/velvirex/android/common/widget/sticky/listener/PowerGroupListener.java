package com.velvirex.android.common.widget.sticky.listener;

import android.view.View;

import app.sticky.StickyGroupViews;

/**
 * <p>分组悬停回调</p>
 * The group of a list position (rows with the same name form one group) and the header view
 * drawn above the group.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);

    /**
     * The header kept at the top while its group scrolls; the group header unless a page gives
     * another one.
     */
    default View getStickyView(int position) {
        return getGroupView(position);
    }

    /** Fills a group's header view; the default (StickyGroupViews) leaves it as it is. */
    default void bindGroupView(View groupView, int position, View otherView) {
        StickyGroupViews.bindGroupView(this, groupView, position, otherView);
    }

    /** A separate header view for the group; the default (StickyGroupViews) gives none. */
    default View getGroupHeaderView(int position) {
        return StickyGroupViews.getGroupView(this, position);
    }
}
