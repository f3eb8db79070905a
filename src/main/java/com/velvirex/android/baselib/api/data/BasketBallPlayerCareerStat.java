package com.velvirex.android.baselib.api.data;

public class BasketBallPlayerCareerStat {

    public String assists;
    public String blocks;
    public String firstCount;
    public String goals;
    public String itemType;
    public String personalFouls;
    public String playerCount;
    public int playerTime;
    public String plusMinus;
    public String points;
    public String rebounds;
    public String redCards;
    public double score;
    public String seasonName;
    public String steals;
    public String teamLogo;
    private String teamName;
    private String tournamentName;
    public String turnovers;
    public String yellowCards;

    public String getSeasonName() {
        return seasonName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTournamentName() {
        return tournamentName;
    }
}
