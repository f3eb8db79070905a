/*
 * A follow-list entry: anchor and user ids, nickname, avatar, level image, fan count text, live
 * state text and a follow flag. Only fansCount and follow have setters, so these two are what code
 * can update on an existing entry.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AttentionEntity {

    private String anchorId;
    private String fansCount;
    private boolean follow;
    private String headImageUrl;
    private String isLive;
    private String levelImg;
    private String nickName;
    private String userId;

    public String getAnchorId() {
        return anchorId;
    }

    public String getFansCount() {
        return fansCount;
    }

    /**
     * Takes text, so a caller updating the count must turn its number back into a string.
     */
    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }
}
