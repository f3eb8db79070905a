package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailBasicEntity {

    private String liveType;

    public String getLiveType() {
        return liveType;
    }
}
