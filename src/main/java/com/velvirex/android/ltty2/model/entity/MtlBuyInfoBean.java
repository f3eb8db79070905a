/*
 * Holds display data for one purchasable item: match teams, league and time, price, user name and
 * head image, and the seven-prefixed statistics. String getters replace null or empty values with
 * "-" (or "0" for the prophecy result), so views can show them directly. Int and boolean getters
 * return raw values, which default to 0 and false.
 */
package com.velvirex.android.ltty2.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MtlBuyInfoBean implements Serializable {
    private String hasMoney;
    private String headImgUrl;
    private int level;
    private String matchHostTeamName;
    private String matchLegName;
    private String matchTime;
    private String matchTimeRound;
    private String matchguestTeamName;
    /**
     * platform and level are ints, so a missing value reads as 0 rather than as a placeholder
     * string.
     */
    private int platform;
    private String price;
    private String prophecyResult;//预测结果
    private String sevenNum;
    private String sevenPercent;
    private String sevenWin;
    private String userName;
    private int continueRed;

    /**
     * TextUtils.isEmpty is true for both null and "", so either case yields "-"; a value made of
     * spaces is kept as it is.
     */
    private String checkNull(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public int getContinueRed() {
        return continueRed;
    }

    public String getHasMoney() {
        return checkNull(hasMoney);
    }

    public String getHeadImgUrl() {
        return checkNull(headImgUrl);
    }

    public int getLevel() {
        return level;
    }

    public String getMatchHostTeamName() {
        return checkNull(matchHostTeamName);
    }

    public String getMatchLegName() {
        return checkNull(matchLegName);
    }

    public String getMatchTime() {
        return checkNull(matchTime);
    }

    public String getMatchTimeRound() {
        return checkNull(matchTimeRound);
    }

    public String getMatchguestTeamName() {
        return checkNull(matchguestTeamName);
    }

    public int getPlatform() {
        return platform;
    }

    public String getPrice() {
        return checkNull(price);
    }

    /**
     * Falls back to "0" rather than "-" because isFinishMatch compares against "0"; returning "-"
     * here would make an unset result count as finished.
     */
    public String getProphecyResult() {
        return !TextUtils.isEmpty(prophecyResult) ? prophecyResult : "0";
    }

    /**
     * For example, a null or "" prophecyResult gives "0" and so false, and "1" gives true. An
     * explicit "0" stored in the field also gives false.
     */
    public boolean isFinishMatch() {
        //0为未开赛，其余为已完赛
        return !"0".equals(getProphecyResult());
    }

    /**
     * Same result as checkNull, written inline; getSevenWin below does the same.
     */
    public String getSevenNum() {
        return !TextUtils.isEmpty(sevenNum) ? sevenNum : "-";
    }

    public String getSevenPercent() {
        return checkNull(sevenPercent);
    }

    public String getSevenWin() {
        return !TextUtils.isEmpty(sevenWin) ? sevenWin : "-";
    }

    public String getUserName() {
        return checkNull(userName);
    }

    public void setContinueRed(int continueRed) {
        this.continueRed = continueRed;
    }

    /**
     * Declared among the methods but still an ordinary instance field, defaulting to false.
     */
    private boolean isSevenDayReturn;

    public boolean isSevenDayReturn() {
        return isSevenDayReturn;
    }

    public void setSevenDayReturn(boolean sevenDayReturn) {
        isSevenDayReturn = sevenDayReturn;
    }

    public void setHasMoney(String hasMoney) {
        this.hasMoney = hasMoney;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMatchHostTeamName(String matchHostTeamName) {
        this.matchHostTeamName = matchHostTeamName;
    }

    public void setMatchLegName(String matchLegName) {
        this.matchLegName = matchLegName;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchTimeRound(String matchTimeRound) {
        this.matchTimeRound = matchTimeRound;
    }

    public void setMatchguestTeamName(String matchguestTeamName) {
        this.matchguestTeamName = matchguestTeamName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    public void setSevenNum(String sevenNum) {
        this.sevenNum = sevenNum;
    }

    public void setSevenPercent(String sevenPercent) {
        this.sevenPercent = sevenPercent;
    }

    public void setSevenWin(String sevenWin) {
        this.sevenWin = sevenWin;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
