package com.velvirex.android.baselib.data.live.data.entity;

public class NotificationCount {

    private String unreadCount;

    public String getUnreadCount() {
        return unreadCount;
    }
}
