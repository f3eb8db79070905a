package com.velvirex.android.ltty3.model.cs;

import java.util.List;

/**
 * CS双方选手数据: each team's players with their stats over the match.
 */
public class CsPlayerRes {
    private List<CsOutsPlayer> hostPlayers;
    private List<CsOutsPlayer> awayPlayers;

    public List<CsOutsPlayer> getHostPlayers() {
        return hostPlayers;
    }

    public List<CsOutsPlayer> getAwayPlayers() {
        return awayPlayers;
    }
}
