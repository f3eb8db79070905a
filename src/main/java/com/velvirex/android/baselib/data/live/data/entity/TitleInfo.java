package com.velvirex.android.baselib.data.live.data.entity;

public class TitleInfo {

    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
