/*
 * Display data for a text ad: content, link, background and text colours, position and browse
 * type, all read-only except hidden. hidden is the one field that has a setter, so code can hide
 * the ad locally without altering its other fields.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveAd {

    private String bgColor;
    private String browseType;
    private String content;
    private String ftColor;
    private boolean hidden;
    private String position;
    private String url;

    public String getBgColor() {
        return bgColor;
    }

    public String getBrowseType() {
        return browseType;
    }

    public String getContent() {
        return content;
    }

    public String getFtColor() {
        return ftColor;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }
}
