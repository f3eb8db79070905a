/*
 * Holds one match of a schedule list with its result and rate data: team names, ranks, red cards,
 * full, normal and half-time scores, corners, league, state and times, plus asia and dx rate
 * strings and results. The two asia rate strings, startDate and startTime have setters, so a
 * caller can rewrite them after the object is filled. Every other field is read-only.
 */
package com.velvirex.android.baselib.api.data;

public class ScheduleMatch {

    /**
     * asiaRate2ndStr and asiaRateStr are separate Strings, and both can be replaced, unlike
     * asiaResult.
     */
    private String asiaRate2ndStr;
    private String asiaRateStr;
    private String asiaResult;
    /**
     * corners is one String, while hostCorner and guestCorner hold each side on its own; nothing
     * here keeps them consistent.
     */
    private String corners;
    private String dxRateStr;
    private String dxResult;
    private String guestCorner;
    /**
     * Red cards, ranks, and full and normal scores are primitive ints, so a missing value reads as
     * 0; the half-time scores are Strings and read as null.
     */
    private int guestRedCard;
    private String guestTeamHalfScore;
    private String guestTeamName;
    private int guestTeamNormalScore;
    private int guestTeamRank;
    private int guestTeamScore;
    private String hostCorner;
    private int hostRedCard;
    private String hostTeamHalfScore;
    private String hostTeamName;
    private int hostTeamNormalScore;
    private int hostTeamRank;
    private int hostTeamScore;
    private String leagueName;
    /**
     * matchId is a String here, while NotifyItemChangedEvent holds its match id as an int.
     */
    private String matchId;
    /**
     * matchState is an int whose codes this class does not interpret.
     */
    private int matchState;
    /**
     * matchTime, startDate and startTime are three separate Strings; only the last two can be set.
     */
    private String matchTime;
    private String startDate;
    private String startTime;

    public String getAsiaRate2ndStr() {
        return asiaRate2ndStr;
    }

    public void setAsiaRate2ndStr(String asiaRate2ndStr) {
        this.asiaRate2ndStr = asiaRate2ndStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public void setAsiaRateStr(String asiaRateStr) {
        this.asiaRateStr = asiaRateStr;
    }

    public String getAsiaResult() {
        return asiaResult;
    }

    public String getCorners() {
        return corners;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getDxResult() {
        return dxResult;
    }

    public String getGuestCorner() {
        return guestCorner;
    }

    public int getGuestRedCard() {
        return guestRedCard;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public int getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public int getGuestTeamRank() {
        return guestTeamRank;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostCorner() {
        return hostCorner;
    }

    public int getHostRedCard() {
        return hostRedCard;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public int getHostTeamRank() {
        return hostTeamRank;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * These setters store the given text without checking its format.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
