/*
 * Gson model of one live anchor: id, avatar url and nickname, read only through getters; a missing
 * anchorId parses as 0.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

/**
 * 热门比赛下正在直播的主播。
 */
public class Anchor {

    @SerializedName("anchorId")
    private long anchorId;
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("nickname")
    private String nickname;

    public long getAnchorId() {
        return anchorId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
