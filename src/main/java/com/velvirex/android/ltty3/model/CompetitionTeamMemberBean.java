/*
 * Holds one tournament team (id, logo, name) and its players, each with a logo and a name; the
 * team and player names are private and exposed only through getters.
 */
package com.velvirex.android.ltty3.model;

import java.util.List;

/**
 * 赛事参赛战队 and its players (the first five are shown).
 */
public class CompetitionTeamMemberBean {
    public int teamId;
    public String teamLogo;
    public List<Players> players;

    private String competetionTeamName;

    public String getCompetetionTeamName() {
        return competetionTeamName;
    }

    /**
     * 选手
     */
    public static class Players {
        public String logo;
        private String playerName;

        public String getPlayerName() {
            return playerName;
        }
    }
}
