package com.velvirex.android.baselib.data.live.data.entity;

public class TitleInfo {

    private String name;
    private String resId;

    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }
}
