package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorSpecialGroup {

    private String specials;

    public String getSpecials() {
        return specials;
    }
}
