/*
 * Adds an anchor id and a from value to ZoneParams; setAnchorId returns this so calls can chain.
 */
package com.velvirex.android.ltty1.data;

/**
 * 主播主页各栏目的参数
 */
public class AnchorZoneParams extends ZoneParams {
    private String anchorId;
    private String from;

    public String getAnchorId() {
        return anchorId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public AnchorZoneParams setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }
}
