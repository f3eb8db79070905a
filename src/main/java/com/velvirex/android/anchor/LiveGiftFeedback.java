/*
 * Gson model of a gift feedback message; every getter maps a null field to "" through defaultV.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

/**
 * 礼物回馈消息（IM 类型 5），LiveAnimManager 把它转成礼物动画。Getters never return null.
 */
public class LiveGiftFeedback {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * The multiple and the count stay text, so a value such as "2.5" reaches callers unchanged and
     * they decide how to parse it.
     */
    @SerializedName("multiple")
    private String multiple;// 礼物倍数
    @SerializedName("qzNum")
    private String qzNum;// 礼物数量
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getHeadUrl() {
        return defaultV(headUrl);
    }

    public String getMultiple() {
        return defaultV(multiple);
    }

    public String getQzNum() {
        return defaultV(qzNum);
    }

    public String getUserId() {
        return defaultV(userId);
    }

    public String getUserName() {
        return defaultV(userName);
    }

    /**
     * Replaces null only; an empty or blank value is returned as stored.
     */
    private String defaultV(String value) {
        return value == null ? "" : value;
    }
}
