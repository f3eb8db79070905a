/*
 * Gson model of a lucky packet message with a nested LevelImg; both classes read their fields
 * through the one static defaultV.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

/**
 * 红包消息（IM 类型 8、9）。String getters never return null; getLevelImg never returns null
 * either, so callers may read getLevelImg().getImg() directly.
 */
public class LuckyPkgMsg {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    /**
     * The type code is text and is not checked here.
     */
    @SerializedName("envelopeType")
    private String envelopeType;// 红包类型
    /**
     * Kept as text, so a check for the sender being the anchor has to compare strings, not
     * booleans.
     */
    @SerializedName("isAnchor")
    private String isAnchor;// "true" 表示发送者是主播
    @SerializedName("levelImg")
    private LevelImg levelImg;// 主播等级图标
    /**
     * The packet amount is text and is not parsed here.
     */
    @SerializedName("qz")
    private String qz;// 红包数量
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userNobility")
    private String userNobility;// 用户贵族等级
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getAnchorName() {
        return defaultV(anchorName);
    }

    public String getEnvelopeType() {
        return defaultV(envelopeType);
    }

    public String getIsAnchor() {
        return defaultV(isAnchor);
    }

    public LevelImg getLevelImg() {
        // A missing levelImg yields a fresh, empty LevelImg on every call that is not stored, so
        // its getImg gives "" and two calls return different objects.
        return levelImg == null ? new LevelImg() : levelImg;
    }

    public String getQz() {
        return defaultV(qz);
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
     * Static so that the nested static LevelImg can call it without an outer instance.
     */
    private static String defaultV(String value) {
        return value == null ? "" : value;
    }

    /**
     * 等级图标对象，只取图片地址。
     */
    public static class LevelImg {

        @SerializedName("img")
        private String img;

        public String getImg() {
            return defaultV(img);
        }
    }
}
