/*
 * Mutable pairing of a TitleInfo with a list of AnchorHot entries. Both fields start null and are
 * set through their setters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotGroup {

    /**
     * Has no initializer, so getHots returns null until setHots runs.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> hots;
    private TitleInfo titleInfo;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> getHots() {
        return hots;
    }

    public void setHots(java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> hots) {
        this.hots = hots;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }
}
