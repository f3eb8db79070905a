package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorDetailEntity {

    private String anchorId;

    public String getAnchorId() {
        return anchorId;
    }
}
