/*
 * A Gson-mapped record of a gift-point change in a live room, holding ids, the changed amount, the
 * balance left and timestamps as plain fields with getters and setters. Two extra fields, errCode
 * and errMsg, carry an error result beside the data, and toString prints every field for logging.
 */
package com.velvirex.android.baselib.data.live;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间礼物积分
 */
public class GiftPointLive {

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChangeAmount(int changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("changeAmount")
    private int changeAmount;
    @SerializedName("businessId")
    private int businessId;
    @SerializedName("actionId")
    private int actionId;
    /**
     * Unlike changeAmount, the remaining balance is kept as a string and is not parsed here.
     */
    @SerializedName("leftAmount")
    private String leftAmount;
    @SerializedName("relatedId")
    private String relatedId;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Gson runs the implicit no-arg constructor, so when the JSON has no giftType key the value
     * stays 1.
     */
    @SerializedName("giftType")
    private int giftType = 1;
    /**
     * Stays at Integer.MIN_VALUE until JSON or setErrCode supplies one, so that value marks a code
     * that was never set rather than any real code such as 0.
     */
    private int errCode = Integer.MIN_VALUE;
    private String errMsg;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getChangeAmount() {
        return changeAmount;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getActionId() {
        return actionId;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * 直播礼物
     */
    public int getGiftType() {
        return giftType;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so null strings appear as 'null' in quotes.
        return "GiftPoint{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", changeAmount=" + changeAmount +
                ", businessId=" + businessId +
                ", actionId=" + actionId +
                ", leftAmount='" + leftAmount + '\'' +
                ", relatedId='" + relatedId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", giftType=" + giftType +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
