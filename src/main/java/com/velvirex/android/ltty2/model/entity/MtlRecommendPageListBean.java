/*
 * Describes one recommended post: its author, price, purchase and follow flags, author statistics,
 * and an embedded match summary in matchVO. Unlike MtlBuyInfoBean, its getters return fields as
 * stored, so strings and matchVO may be null and counters default to 0. Each boolean flag has two
 * getter and two setter spellings that share one field, so any of them reads or changes the same
 * state.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MtlRecommendPageListBean implements Serializable {
    /**
     * This stays null unless it is set, so read match fields through it only after a null check.
     */
    private MtlRecommendPageMatchVOBean matchVO;
    /**
     * Identifiers, price, play type and result are all strings, so numeric comparisons need
     * parsing by the caller.
     */
    private String id, title, createdDate, headImgUrl, nickname, userId, labels,
            matchId, playType, reason, sportId, price, prophecyResult;
    /**
     * All counters default to 0, which cannot be told apart from a real zero count.
     */
    private int views, continuousRed, monthChampionCount, soldCount, levelLabel, platformLabel,
            weekNum, weekChampionCount, weekWin;
    /**
     * Because the field is named isAttention, accessors exist in both the isX and isIsX forms, and
     * all of them read or write this one field; isPurchase works the same way.
     */
    private boolean isAttention;
    private boolean isPurchase;
    /**
     * Stored as a string, unlike the integer weekly counters above.
     */
    private String weekResponseRate;//周回报率

    public int getContinuousRed() {
        return continuousRed;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public String getLabels() {
        return labels;
    }

    public int getLevelLabel() {
        return levelLabel;
    }

    public String getMatchId() {
        return matchId;
    }

    /**
     * Returns the nested bean itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public MtlRecommendPageMatchVOBean getMatchVO() {
        return matchVO;
    }

    public int getMonthChampionCount() {
        return monthChampionCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlatformLabel() {
        return platformLabel;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * There is no fallback here, so an unset result is null rather than the "0" that
     * MtlBuyInfoBean returns.
     */
    public String getProphecyResult() {
        return prophecyResult;
    }

    public String getReason() {
        return reason;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getViews() {
        return views;
    }

    public int getWeekChampionCount() {
        return weekChampionCount;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public String getWeekResponseRate() {
        return weekResponseRate;
    }

    public int getWeekWin() {
        return weekWin;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Returns the same field as isAttention(), so the two always agree.
     */
    public boolean isIsAttention() {
        return isAttention;
    }

    public boolean isIsPurchase() {
        return isPurchase;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    /**
     * setAttention and setIsAttention both assign isAttention, so the last call wins.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setContinuousRed(int continuousRed) {
        this.continuousRed = continuousRed;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsPurchase(boolean isPurchase) {
        this.isPurchase = isPurchase;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setLevelLabel(int levelLabel) {
        this.levelLabel = levelLabel;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchVO(MtlRecommendPageMatchVOBean matchVO) {
        this.matchVO = matchVO;
    }

    public void setMonthChampionCount(int monthChampionCount) {
        this.monthChampionCount = monthChampionCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatformLabel(int platformLabel) {
        this.platformLabel = platformLabel;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    /**
     * Writes the same field as setIsPurchase.
     */
    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setWeekChampionCount(int weekChampionCount) {
        this.weekChampionCount = weekChampionCount;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setWeekResponseRate(String weekResponseRate) {
        this.weekResponseRate = weekResponseRate;
    }

    public void setWeekWin(int weekWin) {
        this.weekWin = weekWin;
    }
}
