package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotMatchGroup {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> hotMatchs;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> getHotMatchs() {
        return hotMatchs;
    }

    public void setHotMatchs(java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> hotMatchs) {
        this.hotMatchs = hotMatchs;
    }
}
