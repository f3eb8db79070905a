/*
 * A Gson-mapped record of a gift-point change from the match-schedule menu, with the same ids,
 * amounts and timestamps as the live-room record plus a return-prize pair. errCode and errMsg
 * carry an error result beside the data, and toString prints the core fields with the error pair.
 */
package com.velvirex.android.baselib.data.live;

import com.google.gson.annotations.SerializedName;

/**
 * 赛程menu礼物积分
 */
public class GiftPointMatch {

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
     * The remaining balance stays a string and is not parsed, while changeAmount is an int.
     */
    @SerializedName("leftAmount")
    private String leftAmount;
    @SerializedName("relatedId")
    private String relatedId;
    @SerializedName("createTime")
    private String createTime;

    /**
     * A boxed Double, so a missing returnPrize key leaves null rather than 0.0.
     */
    @SerializedName("returnPrize")
    private Double returnPrize;
    /**
     * A primitive boolean, so a missing isReturnPrize key reads as false.
     */
    @SerializedName("isReturnPrize")
    private boolean isReturnPrize;

    /**
     * Keeps Integer.MIN_VALUE until JSON or setErrCode sets it, so that value means no code was
     * supplied.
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
        // Null string fields print as 'null' inside quotes.
        return "GiftPoint{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", changeAmount=" + changeAmount +
                ", businessId=" + businessId +
                ", actionId=" + actionId +
                ", leftAmount='" + leftAmount + '\'' +
                ", relatedId='" + relatedId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
