package com.velvirex.android.ltty3.model.dota;

import java.util.List;

/**
 * MOBA一队的局内数据: the team, its camp (1 or 2), whether it won, and its players.
 */
public class DotaOutsRes {
    private String teamId;
    private int camp;
    private boolean win;
    private List<DotaOutsPlayer> mobaBattlePlayers;

    public String getTeamId() {
        return teamId;
    }

    public int getCamp() {
        return camp;
    }

    public boolean isWin() {
        return win;
    }

    public List<DotaOutsPlayer> getMobaBattlePlayers() {
        return mobaBattlePlayers;
    }
}
