package com.velvirex.android.common.widget.sticky.listener;

import android.view.View;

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
}
