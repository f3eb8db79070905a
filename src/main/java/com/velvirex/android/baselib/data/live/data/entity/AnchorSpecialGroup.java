package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorSpecialGroup {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> specials;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> getSpecials() {
        return specials;
    }

    public void setSpecials(java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> specials) {
        this.specials = specials;
    }
}
