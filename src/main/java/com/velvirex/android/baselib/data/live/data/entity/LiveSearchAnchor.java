/*
 * An anchor found by search: anchor and user ids, nickname, head and level images, fan count, live
 * flag and follow flag, all as strings. fans and isAttention have setters, so the fan count and
 * the follow state can be changed in place; the other fields are read-only.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearchAnchor {

    private String anchorId;
    private String anchorLevelImg;
    private String fans;
    private String headImageUrl;
    private String isAttention;
    private String isLive;
    private String nickname;
    private String userId;

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
