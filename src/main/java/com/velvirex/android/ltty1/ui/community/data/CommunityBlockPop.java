/*
 * Holds a user's ban state, ban times, nickname, avatar URL and an admin flag, as read from JSON.
 * Unlike CommunityBlockBean, no getter substitutes a default. The string getters return null when
 * a key is missing, and the int flags read 0.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.google.gson.annotations.SerializedName;

public class CommunityBlockPop {

    /**
     * Stored as an int rather than a boolean, so callers compare it against numbers. An absent key
     * leaves it at 0.
     */
    @SerializedName("isBanned")
    private int isBanned;
    @SerializedName("bannedTime")
    private String bannedTime;
    @SerializedName("removeBannedTime")
    private String removeBannedTime;
    /**
     * The key here is lowercase "nickname", while CommunityBlockBean reads "nickName". JSON that
     * uses one spelling fills the field in only one of the two classes.
     */
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("isNewsAdmin")
    private int isNewsAdmin;
    @SerializedName("userId")
    private String userId;
    @SerializedName("time")
    private String time;
    /**
     * A day count kept as a string, the same as in CommunityBlockBean.
     */
    @SerializedName("dayNum")
    private String dayNum;

    public String getBannedTime() {
        return bannedTime;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public int getIsNewsAdmin() {
        return isNewsAdmin;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemoveBannedTime() {
        return removeBannedTime;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public void setIsNewsAdmin(int isNewsAdmin) {
        this.isNewsAdmin = isNewsAdmin;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemoveBannedTime(String removeBannedTime) {
        this.removeBannedTime = removeBannedTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
