/*
 * Gson model of a wealth level-up message; each getter returns "" in place of a missing field.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

/**
 * 财富等级升级消息（IM 类型 4），LiveAnimManager 把它转成升级动画。Getters never return null.
 */
public class LiveWealthLevel {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;// 财富动画
    /**
     * The level is kept as text, for example "12"; this class does not check that it is numeric.
     */
    @SerializedName("wealthLevel")
    private String wealthLevel;// 财富等级

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getHeadUrl() {
        return defaultV(headUrl);
    }

    public String getUserId() {
        return defaultV(userId);
    }

    public String getUserName() {
        return defaultV(userName);
    }

    public String getWealthImgUrl() {
        return defaultV(wealthImgUrl);
    }

    public String getWealthLevel() {
        return defaultV(wealthLevel);
    }

    /**
     * Same null-to-empty rule as the other message models, but it is a private copy in each class
     * rather than shared code.
     */
    private String defaultV(String value) {
        return value == null ? "" : value;
    }
}
