/*
 * Holds one row of a player's career statistics for a multi-type list. getItemType returns
 * itemType, so the value set in that field picks the row's layout. Most statistics are kept as the
 * strings received; playerTime is an int and score is a double.
 */
package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One season line of a player's career statistics. itemType 1 marks the header row the player
 * screens put first; data rows keep 0.
 */
public class BasketBallPlayerCareerStat implements MultiItemEntity {

    public String assists;
    public String blocks;
    public String firstCount;
    public String goals;
    public int itemType;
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
    /**
     * Unlike the other fields, teamName and tournamentName are private and are read only through
     * their getters.
     */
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

    @Override
    public int getItemType() {
        return itemType;
    }
}
