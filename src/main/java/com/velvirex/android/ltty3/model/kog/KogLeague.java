/*
 * One standings row, read only through getters once parsed. Rank, record counts and totalScore are
 * ints that default to 0, while score is a string shown as given. showSelect is a second display
 * flag that no code here acts on.
 */
package com.velvirex.android.ltty3.model.kog;

/**
 * 王者荣耀积分榜的一行: a team's rank, record and score; showTitle opens a group (title) with a header.
 */
public class KogLeague {
    private boolean showTitle;
    private String title;
    private int rank;
    private String teamName;
    private String teamLogo;
    private int winCount;
    private int avgCount;
    private int loseCount;
    /**
     * score is text and totalScore is numeric, and nothing here checks one against the other.
     */
    private String score;
    private int totalScore;
    private boolean showSelect;

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public int getWinCount() {
        return winCount;
    }

    public int getAvgCount() {
        return avgCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public String getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public boolean isShowSelect() {
        return showSelect;
    }
}
