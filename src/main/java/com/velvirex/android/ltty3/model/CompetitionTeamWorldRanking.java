package com.velvirex.android.ltty3.model;

/**
 * 世界排名的一支战队: score and the change of rank (changeType 1 up, 2 down).
 */
public class CompetitionTeamWorldRanking {
    public String teamLogo;
    public String teamName;
    public String countryLogo;
    public String score;
    public int changeType;
    public String rankChange;
}
