package com.velvirex.android.baselib.api.data;

public class ScheduleMatch {

    private String asiaRate2ndStr;
    private String asiaRateStr;
    private String asiaResult;
    private String corners;
    private String dxRateStr;
    private String dxResult;
    private String guestCorner;
    private String guestRedCard;
    private String guestTeamHalfScore;
    private String guestTeamName;
    private String guestTeamNormalScore;
    private String guestTeamRank;
    private String guestTeamScore;
    private String hostCorner;
    private String hostRedCard;
    private String hostTeamHalfScore;
    private String hostTeamName;
    private String hostTeamNormalScore;
    private String hostTeamRank;
    private String hostTeamScore;
    private String leagueName;
    private String matchId;
    private String matchState;
    private String matchTime;
    private String startDate;
    private String startTime;

    public String getAsiaRate2ndStr() {
        return asiaRate2ndStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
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

    public String getGuestRedCard() {
        return guestRedCard;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostCorner() {
        return hostCorner;
    }

    public String getHostRedCard() {
        return hostRedCard;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchState() {
        return matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }
}
