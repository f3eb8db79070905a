/*
 * Holds user, post and ban data, all as strings. Most getters go through defaultValue, so callers
 * get an empty string instead of null. getNickName and getPostId return the raw value, so they can
 * return null.
 */
package com.velvirex.android.ltty1.ui.community.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityBlockBean implements Serializable {

    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("postId")
    private String postId;
    @SerializedName("bannedTime")
    private String bannedTime;
    @SerializedName("removeBannedTime")
    private String removeBannedTime;
    @SerializedName("bannedType")
    private String bannedType;
    /**
     * Stored as a string like every other field here, so any numeric use needs parsing by the
     * caller.
     */
    @SerializedName("dayNum")
    private String dayNum;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the result is never null. Null
     * becomes "", and any other value is returned unchanged.
     */
    public String defaultValue(String val){
        return TextUtils.isEmpty(val)?"":val;
    }
    public String getBannedTime() {
        return defaultValue(bannedTime);
    }

    public String getBannedType() {
        return defaultValue(bannedType);
    }

    public String getDayNum() {
        return defaultValue(dayNum);
    }

    public String getNickName() {
        return nickName;
    }

    public String getPostId() {
        return postId;
    }

    public String getRemoveBannedTime() {
        return defaultValue(removeBannedTime);
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public void setBannedType(String bannedType) {
        this.bannedType = bannedType;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRemoveBannedTime(String removeBannedTime) {
        this.removeBannedTime = removeBannedTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
