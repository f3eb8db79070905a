package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotGroup {

    private String hots;
    private TitleInfo titleInfo;

    public String getHots() {
        return hots;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }
}
