/*
 * Holds one past match of a same-odds history: when and in which league it was played, the teams
 * and score, the odds values per outcome type, and the outcome code, all as text. indexHistory
 * lets a row point back to the whole IndexHistoryData. Because it is transient, Java serialisation
 * of an item leaves it out, and it comes back null after deserialising.
 */
package com.velvirex.android.ltty.data;

import java.io.Serializable;

/**
 * 同赔历史的一场比赛. matchTime is epoch millis as text; result is the odds outcome code.
 */
public class IndexHistoryItem implements Serializable {
    /**
     * Epoch millis held as text, so it must be parsed to a number before formatting.
     */
    private String matchTime;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamScore;
    private String guestTeamScore;
    private String ovalue;
    /**
     * Separate odds values for the outcome types 1, 2 and X, alongside the single ovalue.
     */
    private String ovalueForType1;
    private String ovalueForType2;
    private String ovalueForTypeX;
    private String result;
    /**
     * 所属同赔历史 (set on the first item only)
     */
    private transient IndexHistoryData indexHistory;

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getOvalue() {
        return ovalue;
    }

    /**
     * ovalue is the only data field with a setter, so a caller can replace the value a row shows.
     */
    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public String getOvalueForType1() {
        return ovalueForType1;
    }

    public String getOvalueForType2() {
        return ovalueForType2;
    }

    public String getOvalueForTypeX() {
        return ovalueForTypeX;
    }

    public String getResult() {
        return result;
    }

    public IndexHistoryData getIndexHistory() {
        return indexHistory;
    }

    /**
     * Stores the given object itself, not a copy, so later changes to that history are visible
     * through every item that points at it.
     */
    public void setIndexHistory(IndexHistoryData indexHistory) {
        this.indexHistory = indexHistory;
    }
}
