/*
 * Holds one profile's stats and text as strings plus an attention flag; each String getter returns
 * defaultValue of its field, so reads never yield null.
 */
package com.velvirex.android.ltty2.model.entity;

public class HotPro {

    /**
     * Counts and rates such as continuousRed, fansAmount, redNumber and the three response rates
     * are kept as text, so a caller doing math must parse them and handle the "" that an unset
     * field reads as.
     */
    private String continuousRed;
    private String createTime;
    private String fansAmount;
    private String headImgUrl;
    private String id;
    private String informationCount;
    /**
     * The only non-String field; it gets no defaulting and reads false when unset, with
     * isAttention and setAttention as its accessors.
     */
    private boolean isAttention;
    private String monthResponseRate;
    private String negativeNumber;
    private String nickname;
    private String personalDesc;
    private String quarterResponseRate;
    private String redNumber;
    private String userId;
    private String weekResponseRate;

    /**
     * Example: after setContinuousRed(null) this returns "", and after setContinuousRed("5") it
     * returns "5" unchanged.
     */
    public String getContinuousRed() {
        return defaultValue(continuousRed);
    }

    public String getCreateTime() {
        return defaultValue(createTime);
    }

    public String getFansAmount() {
        return defaultValue(fansAmount);
    }

    public String getHeadImgUrl() {
        return defaultValue(headImgUrl);
    }

    public String getId() {
        return defaultValue(id);
    }

    public String getInformationCount() {
        return defaultValue(informationCount);
    }

    public String getMonthResponseRate() {
        return defaultValue(monthResponseRate);
    }

    public String getNegativeNumber() {
        return defaultValue(negativeNumber);
    }

    public String getNickname() {
        return defaultValue(nickname);
    }

    public String getPersonalDesc() {
        return defaultValue(personalDesc);
    }

    public String getQuarterResponseRate() {
        return defaultValue(quarterResponseRate);
    }

    public String getRedNumber() {
        return defaultValue(redNumber);
    }

    /**
     * userId and id are separate fields, each read and set on its own; nothing here keeps them in
     * sync.
     */
    public String getUserId() {
        return defaultValue(userId);
    }

    public String getWeekResponseRate() {
        return defaultValue(weekResponseRate);
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Setters store values as given, null included, so a stored field can be null even though no
     * getter exposes that.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setContinuousRed(String continuousRed) {
        this.continuousRed = continuousRed;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFansAmount(String fansAmount) {
        this.fansAmount = fansAmount;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformationCount(String informationCount) {
        this.informationCount = informationCount;
    }

    public void setMonthResponseRate(String monthResponseRate) {
        this.monthResponseRate = monthResponseRate;
    }

    public void setNegativeNumber(String negativeNumber) {
        this.negativeNumber = negativeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public void setQuarterResponseRate(String quarterResponseRate) {
        this.quarterResponseRate = quarterResponseRate;
    }

    public void setRedNumber(String redNumber) {
        this.redNumber = redNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekResponseRate(String weekResponseRate) {
        this.weekResponseRate = weekResponseRate;
    }

    /**
     * Same rule as in HotNews: only null is replaced with "", and empty or whitespace strings pass
     * through untouched; parsing "" as a number would fail, so check for it first.
     */
    private String defaultValue(String data) {
        return data == null ? "" : data;
    }

}
