/*
 * One flat class serves both row kinds of the team data list. Title-row fields (title, team name
 * and logo, win, lose and avg counts, wRate) sit beside match-row fields (league, bo, teams,
 * logos, scores, time). Each row uses one group and leaves the other at its defaults. Only getters
 * exist, so every field, including itemType, must come from parsed data.
 */
package com.velvirex.android.ltty3.model.kog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 王者荣耀战队数据的一行: a team's title row (ListItemType.itemTypeDefault: record and win rate) or one of its matches (league, BO, teams, score, time).
 */
public class KogData implements MultiItemEntity {
    /**
     * itemType has no setter, so the row kind must arrive with the parsed data; if it is absent it
     * reads as 0.
     */
    private int itemType;
    private String title;
    private String titleTeamName;
    private String titleTeamLogo;
    /**
     * The counts and the win rate are strings shown as given; nothing here derives wRate from the
     * counts.
     */
    private String winCount;
    private String loseCount;
    private String avgCount;
    private String wRate;
    private boolean hostFlag;
    private String leagueId;
    private String leagueName;
    private String leagueLogo;
    private String bo;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamLogo;
    private String awayTeamLogo;
    /**
     * The match scores are ints, so a missing score reads as 0 rather than blank.
     */
    private int homeTeamScore;
    private int awayTeamScore;
    private String matchTime;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTeamName() {
        return titleTeamName;
    }

    public String getTitleTeamLogo() {
        return titleTeamLogo;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public String getAvgCount() {
        return avgCount;
    }

    public String getWRate() {
        return wRate;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getBo() {
        return bo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getMatchTime() {
        return matchTime;
    }
}
