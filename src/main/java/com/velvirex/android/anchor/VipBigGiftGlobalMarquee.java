/*
 * Holds one gift event as decoded by Gson, naming the anchor, the sending user and the gift with
 * its images and animations. Every getter routes its field through the private defaultV, so none
 * returns null. Setters store values unchanged, null included, so the null check happens on each
 * read rather than once at decode.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

public class VipBigGiftGlobalMarquee {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("bigAnimationUrl")
    private String bigAnimationUrl;
    @SerializedName("coverUrl")
    private String coverUrl;
    @SerializedName("giftName")
    private String giftName;
    @SerializedName("giftUrl")
    private String giftUrl;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * The gift count arrives as a string. Parse it before doing arithmetic, and expect an empty
     * string when the key was missing.
     */
    @SerializedName("num")
    private String num;
    @SerializedName("svgaUrl")
    private String svgaUrl;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userNobility")
    private String userNobility;
    @SerializedName("wealthImageUrl")
    private String wealthImageUrl;

    /**
     * Like every getter here, this yields "" instead of null, so callers can test isEmpty()
     * without a null check.
     */
    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getAnchorName() {
        return defaultV(anchorName);
    }

    public String getBigAnimationUrl() {
        return defaultV(bigAnimationUrl);
    }

    public String getCoverUrl() {
        return defaultV(coverUrl);
    }

    public String getGiftName() {
        return defaultV(giftName);
    }

    public String getGiftUrl() {
        return defaultV(giftUrl);
    }

    public String getHeadUrl() {
        return defaultV(headUrl);
    }

    public String getNum() {
        return defaultV(num);
    }

    public String getSvgaUrl() {
        return defaultV(svgaUrl);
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

    public String getWealthImageUrl() {
        return defaultV(wealthImageUrl);
    }

    /**
     * Setting null is allowed, and the matching getter will still report an empty string.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNobility(String userNobility) {
        this.userNobility = userNobility;
    }

    public void setWealthImageUrl(String wealthImageUrl) {
        this.wealthImageUrl = wealthImageUrl;
    }

    /**
     * Turns null into an empty string and returns any other value as is, including an empty or
     * blank string. For example, null gives "" and "3" gives "3".
     */
    private String defaultV(String value) {
        return value == null ? "" : value;
    }
}
