package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailBasicEntity {

    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
