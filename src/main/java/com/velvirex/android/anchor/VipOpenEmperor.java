/*
 * Holds an event that links a user to an anchor, decoded by Gson. Each getter passes its field
 * through the private defaultV, so reads never give null, while setters keep null as given.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

public class VipOpenEmperor {

    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    /**
     * The key here is wealthImgUrl, unlike wealthImageUrl in VipBigGiftGlobalMarquee, so the two
     * beans cannot share one JSON shape for this field.
     */
    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public String getAnchorName() {
        return defaultV(anchorName);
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

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    /**
     * Applies the same null-to-empty rule as VipBigGiftGlobalMarquee: null gives "", and anything
     * else is returned unchanged.
     */
    private String defaultV(String value) {
        return value == null ? "" : value;
    }
}
