/*
 * Serializable parameters for the material list page. It carries the user, anchor and match ids,
 * the match time and the sport type as strings, plus the int type, index and parentHashCode. Every
 * field has a plain getter and setter with no checks, so any field left unset reads back as null
 * or 0.
 */
package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 有料列表页的参数
 */
public class MaterialParams implements Serializable {
    private String userId;
    private String anchorUserId;
    private String matchId;
    private String matchTime;
    private String sportType;
    private int type;
    private int index;
    /**
     * Holds whatever int the caller stores; this class never computes a hash itself.
     */
    private int parentHashCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public void setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
    }
}
