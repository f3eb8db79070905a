/*
 * Mutable holder of a single anchor id, read and written through a plain getter and setter.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveActivitiesParam {

    private String anchorId;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
