/*
 * Gson model of a site-wide broadcast; its string getters route every field through defaultV.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

/**
 * 全站广播消息（IM 类型 6、7），LiveAnimManager 把它转成入场动画。Getters never return null.
 */
public class LiveBroadcastMsg {

    @SerializedName("anchorId")
    private String anchorId;
    /**
     * Animation url; with defaultV, a missing key reads as "" rather than null.
     */
    @SerializedName("animationUrl")
    private String animationUrl;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("info")
    private String info;// 欢迎语
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    /**
     * The nobility level arrives as text; this class does not parse it.
     */
    @SerializedName("userNobility")
    private String userNobility;// 用户贵族等级
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getAnimationUrl() {
        return defaultV(animationUrl);
    }

    public String getHeadUrl() {
        return defaultV(headUrl);
    }

    public String getInfo() {
        return defaultV(info);
    }

    public String getUserId() {
        return defaultV(userId);
    }

    public String getUserName() {
        return defaultV(userName);
    }

    public String getUserNobility() {
        return defaultV(userNobility);
    }

    public String getWealthImgUrl() {
        return defaultV(wealthImgUrl);
    }

    /**
     * Only null is replaced: "" and whitespace pass through unchanged, so callers still need an
     * emptiness check before using a url.
     */
    private String defaultV(String value) {
        return value == null ? "" : value;
    }
}
