package com.velvirex.android.ltty3.model;

/**
 * 电竞赛事筛选项: a tournament, how many matches it has, and whether it is selected.
 */
public class MatchFilter {
    private String tournamentId;
    private String tournamentName;
    private int number;
    private boolean selected;

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
