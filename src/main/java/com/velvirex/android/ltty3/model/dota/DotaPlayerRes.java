package com.velvirex.android.ltty3.model.dota;

import java.util.List;

/**
 * MOBA双方阵容的一个位置: the position (1 to 5) and the players of both teams who play it.
 */
public class DotaPlayerRes {
    private int position;
    private List<DotaOutsPlayer> players;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<DotaOutsPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<DotaOutsPlayer> players) {
        this.players = players;
    }
}
