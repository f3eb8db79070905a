package com.velvirex.android.baselib.api.data;

/**
 * The prediction for one match: the predicted score and corners, the handicap text, the written
 * analysis, and how many predictions the user may still view this month (times, "-1" when not
 * limited). In the record list each entry also names its match.
 */
public class PtMatchBean {

    private int matchId;
    private long matchTime;
    private String leagueName;
    private String homeTeamName;
    private String awayTeamName;
    private int sportId;
    private int homeTeamScore;
    private int awayTeamScore;
    private int homeTeamCorner;
    private int awayTeamCorner;
    private String adHText;
    private String analysis;
    private String times;

    public int getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getSportId() {
        return sportId;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getHomeTeamCorner() {
        return homeTeamCorner;
    }

    public int getAwayTeamCorner() {
        return awayTeamCorner;
    }

    public String getAdHText() {
        return adHText;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getTimes() {
        return times;
    }
}
