package com.velvirex.android.ltty3.model.cs;

import java.util.List;

/**
 * CS一队的局内选手数据: the team, its players, and the rows shown for it (title row + players).
 */
public class CsOutsPlayerRes {
    private String teamId;
    private List<CsOutsPlayer> players;
    private List<CsOutsPlayer> totalList;

    public String getTeamId() {
        return teamId;
    }

    public List<CsOutsPlayer> getPlayers() {
        return players;
    }

    public List<CsOutsPlayer> getTotalList() {
        return totalList;
    }

    public void setTotalList(List<CsOutsPlayer> totalList) {
        this.totalList = totalList;
    }
}
