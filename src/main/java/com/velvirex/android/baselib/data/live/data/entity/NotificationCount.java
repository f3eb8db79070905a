/*
 * Number of unread notifications; 0 when nothing has set it.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class NotificationCount {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
