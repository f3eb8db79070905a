/*
 * Holds one user's contribution entry for an anchor: contribution text, nickname, avatar, level,
 * noble and wealth image fields, fan count, focus status and rank type. Only fansCount,
 * focusStatus and userId have setters, so those three are the fields code can change on an
 * existing instance. Every other field is read through a getter only.
 */
package com.velvirex.android.baselib.data.live.data;

public class AnchorContribution {

    private String anchorContribution;
    /**
     * A primitive int, so it reads 0 until it is set or filled in.
     */
    private int fansCount;
    private int focusStatus;
    private String headImgUrl;
    private String level;
    private String nickname;
    private String nobleImg;
    private int rankType;
    private String userId;
    private String wealthImg;

    public String getAnchorContribution() {
        return anchorContribution;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleImg() {
        return nobleImg;
    }

    public int getRankType() {
        return rankType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWealthImg() {
        return wealthImg;
    }
}
