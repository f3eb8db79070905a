/*
 * Extends ScoreDataBean with one team's standing row: rank, name and logo, total, win, draw and
 * loss counts, goals scored and conceded, and a score, mostly as text. Because it implements
 * MultiItemEntity, a BaseRecyclerViewAdapterHelper multi-type adapter can choose each row's layout
 * from getItemType.
 */
package com.velvirex.android.baselib.api.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LeagueCupStat extends com.velvirex.android.baselib.api.data.ScoreDataBean implements MultiItemEntity {

    private String drawNum;
    private String goals;
    /**
     * getItemType satisfies MultiItemEntity. itemType defaults to 0 until setItemType is called,
     * so every row left unset gets the type-0 layout.
     */
    private int itemType;
    private String loseGoals;
    private String loseNum;
    /**
     * rank is an int, unlike the string counts, so an unset rank reads as 0.
     */
    private int rank;
    private String score;
    private String teamLogo;
    private String teamName;
    private String totalNum;
    private String winNum;

    public String getDrawNum() {
        return drawNum;
    }

    public String getGoals() {
        return goals;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLoseGoals() {
        return loseGoals;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public int getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * teamLogo and teamName are the only row values with setters besides itemType, so callers can
     * change them after the row is filled.
     */
    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getWinNum() {
        return winNum;
    }
}
