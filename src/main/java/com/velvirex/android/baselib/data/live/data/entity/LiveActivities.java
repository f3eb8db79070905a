/*
 * Read-only record of an activity: its id, type and entry image, read through getters, with no
 * setter or constructor that fills them.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveActivities {

    private String activityType;
    private String appEntranceImg;
    private String id;

    public String getActivityType() {
        return activityType;
    }

    public String getAppEntranceImg() {
        return appEntranceImg;
    }

    public String getId() {
        return id;
    }
}
