package com.velvirex.android.ltty3.model;

/**
 * 赛事赛程: a match of the tournament; item type 1 is the header of a stage and day.
 */
public class TournamentMatchListBean {
    public String matchId;
    public String matchTime;
    public String stageName;
    public String homeTeamName;
    public String awayTeamName;
    public String homeTeamLogo;
    public String awayTeamLogo;
    public int homeScore;
    public int awayScore;
    /**
     * 0 比赛, 1 分组头
     */
    public int itemType;

    /**
     * A match as parsed from the server.
     */
    public TournamentMatchListBean() {
        this(null, null, 0);
    }

    public TournamentMatchListBean(String matchTime, String stageName, int itemType) {
        this.matchTime = matchTime;
        this.stageName = stageName;
        this.itemType = itemType;
    }
}
