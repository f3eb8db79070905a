/*
 * Wraps a list of notifications; getList returns the stored list itself, which may be null.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class NotificationEntity {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.Notification> list;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.Notification> getList() {
        return list;
    }
}
