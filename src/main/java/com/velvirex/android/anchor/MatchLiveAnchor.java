/*
 * Describes one anchor in a match listing as decoded by Gson, combining profile data, live state
 * and a playback address. String getters run through DefaultV.nonNull. The int, boolean and
 * playAddr getters return the raw field, so a missing key yields 0, false or null there. Setters
 * store values unchanged.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class MatchLiveAnchor {

    @SerializedName("anchorHot")
    private String anchorHot;

    @SerializedName("anchorId")
    private String anchorId;

    @SerializedName("anchorLabel")
    private String anchorLabel;

    @SerializedName("fans")
    private String fans;

    @SerializedName("headImageUrl")
    private String headImageUrl;

    /**
     * These flags arrive as ints, not booleans, and a missing key leaves 0.
     */
    @SerializedName("isFocused")
    private int isFocused;

    @SerializedName("isGreenLive")
    private int isGreenLive;

    @SerializedName("liveCount")
    private int liveCount;

    @SerializedName("liveTitle")
    private String liveTitle;

    /**
     * The field is named matchStatus but reads the JSON key status. Renaming the field keeps the
     * wire format, while changing the annotation breaks decoding.
     */
    @SerializedName("status")
    private String matchStatus;

    /**
     * Unlike the int flags above, this is a JSON boolean and defaults to false when absent.
     */
    @SerializedName("userIsAppointment")
    private boolean userIsAppointment;

    @SerializedName("nickName")
    private String nickName;

    /**
     * This is a nested bean from AnchorRecordBean. Its getter has no null guard, so callers must
     * check it before reading the address.
     */
    @SerializedName("playAddr")
    private AnchorRecordBean.RecordAddrBean playAddr;

    @SerializedName("recordId")
    private String recordId;

    @SerializedName("screenShotUrl")
    private String screenShotUrl;

    @SerializedName("userId")
    private String userId;

    public String getAnchorHot() {
        return DefaultV.nonNull(anchorHot);
    }

    public String getAnchorId() {
        return DefaultV.nonNull(anchorId);
    }

    public String getAnchorLabel() {
        return DefaultV.nonNull(anchorLabel);
    }

    public String getFans() {
        return DefaultV.nonNull(fans);
    }

    public String getHeadImageUrl() {
        return DefaultV.nonNull(headImageUrl);
    }

    public int getIsFocused() {
        return isFocused;
    }

    public int getIsGreenLive() {
        return isGreenLive;
    }

    /**
     * Returns long although the field and its setter use int. The value is widened, so
     * setLiveCount(7) reads back as 7L and can never exceed the int range.
     */
    public long getLiveCount() {
        return liveCount;
    }

    public String getLiveTitle() {
        return DefaultV.nonNull(liveTitle);
    }

    public String getMatchStatus() {
        return DefaultV.nonNull(matchStatus);
    }

    /**
     * Gson binds by field and annotation, so the is-prefixed getter name has no effect on decoding
     * the userIsAppointment key.
     */
    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public String getNickName() {
        return DefaultV.nonNull(nickName);
    }

    public AnchorRecordBean.RecordAddrBean getPlayAddr() {
        return playAddr;
    }

    public String getRecordId() {
        return DefaultV.nonNull(recordId);
    }

    public String getScreenShotUrl() {
        return DefaultV.nonNull(screenShotUrl);
    }

    public String getUserId() {
        return DefaultV.nonNull(userId);
    }

    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorLabel(String anchorLabel) {
        this.anchorLabel = anchorLabel;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public void setIsGreenLive(int isGreenLive) {
        this.isGreenLive = isGreenLive;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayAddr(AnchorRecordBean.RecordAddrBean playAddr) {
        this.playAddr = playAddr;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
