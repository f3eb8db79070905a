package com.velvirex.android.baselib.data.live.data.entity;

public class RecommendInfo {

    private String anchorId;
    private String appImage;
    private String matchId;
    private String matchType;
    private String type;

    public String getAnchorId() {
        return anchorId;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getType() {
        return type;
    }
}
