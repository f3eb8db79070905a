/*
 * Read-only record of one btting entry: amount as BigDecimal and as text, item, number, score,
 * time, type, the linked Match, match status, od, odds index, sport and type ids, st and stAmount.
 * Only matchStatus has a setter, so it is the single field code can change on an existing record.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class BtingInfo {

    /**
     * BigDecimal keeps the amount exact, and bttingAmountString carries a text form alongside it.
     */
    private java.math.BigDecimal bttingAmount;
    private String bttingAmountString;
    private String bttingItem;
    private String bttingNo;
    private String bttingScore;
    private String bttingTime;
    /**
     * A boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer bttingType;
    private com.velvirex.android.baselib.data.live.data.entity.Match match;
    private String matchStatus;
    private java.math.BigDecimal od;
    private String odsIndex;
    private String sportId;
    private String st;
    private double stAmount;
    private String typeId;

    public java.math.BigDecimal getBttingAmount() {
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

    public Integer getBttingType() {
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

    public java.math.BigDecimal getOd() {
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

    public double getStAmount() {
        return stAmount;
    }

    public String getTypeId() {
        return typeId;
    }
}
