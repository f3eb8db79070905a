package com.velvirex.android.baselib.data.live.data.entity;

public class BtingInfo {

    private String bttingAmount;
    private String bttingAmountString;
    private String bttingItem;
    private String bttingNo;
    private String bttingScore;
    private String bttingTime;
    private String bttingType;
    private com.velvirex.android.baselib.data.live.data.entity.Match match;
    private String matchStatus;
    private String od;
    private String odsIndex;
    private String sportId;
    private String st;
    private String stAmount;
    private String typeId;

    public String getBttingAmount() {
        return bttingAmount;
    }

    public String getBttingAmountString() {
        return bttingAmountString;
    }

    public String getBttingItem() {
        return bttingItem;
    }

    public String getBttingNo() {
        return bttingNo;
    }

    public String getBttingScore() {
        return bttingScore;
    }

    public String getBttingTime() {
        return bttingTime;
    }

    public String getBttingType() {
        return bttingType;
    }

    public com.velvirex.android.baselib.data.live.data.entity.Match getMatch() {
        return match;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getOd() {
        return od;
    }

    public String getOdsIndex() {
        return odsIndex;
    }

    public String getSportId() {
        return sportId;
    }

    public String getSt() {
        return st;
    }

    public String getStAmount() {
        return stAmount;
    }

    public String getTypeId() {
        return typeId;
    }
}
