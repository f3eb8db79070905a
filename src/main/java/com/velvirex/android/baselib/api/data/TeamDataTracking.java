/*
 * Holds six categories of tracked teams (win, loss, big, small, adWinB, adLoseB), each a
 * TeamDataTrackingV2 with three lists of TeamDataTrackingV3 rows. Callers read from the top down:
 * a category getter, then getTeams1, getTeams2 or getTeams3, then a row's teamName, value or
 * getTypeDes. Nothing here fills or changes the tree.
 */
package com.velvirex.android.baselib.api.data;

import java.util.List;

public class TeamDataTracking {

    /**
     * No constructor or setter in this class assigns the six category fields, so any of them can
     * be null. Check before calling getTeams1, getTeams2 or getTeams3 on it.
     */
    private TeamDataTrackingV2 win;
    private TeamDataTrackingV2 loss;
    private TeamDataTrackingV2 big;
    private TeamDataTrackingV2 small;
    private TeamDataTrackingV2 adWinB;
    private TeamDataTrackingV2 adLoseB;

    public TeamDataTrackingV2 getWin() {
        return win;
    }

    public TeamDataTrackingV2 getLoss() {
        return loss;
    }

    public TeamDataTrackingV2 getBig() {
        return big;
    }

    public TeamDataTrackingV2 getSmall() {
        return small;
    }

    public TeamDataTrackingV2 getAdWinB() {
        return adWinB;
    }

    public TeamDataTrackingV2 getAdLoseB() {
        return adLoseB;
    }

    /**
     * The teams of one category by streak length: teams1 3-4, teams2 5-6, teams3 7 or more.
     */
    public static class TeamDataTrackingV2 {
        /**
         * The three lists are returned as stored, not copied, and each may be null when not
         * filled.
         */
        private List<TeamDataTrackingV3> teams1;
        private List<TeamDataTrackingV3> teams2;
        private List<TeamDataTrackingV3> teams3;

        public List<TeamDataTrackingV3> getTeams1() {
            return teams1;
        }

        public List<TeamDataTrackingV3> getTeams2() {
            return teams2;
        }

        public List<TeamDataTrackingV3> getTeams3() {
            return teams3;
        }
    }

    public static class TeamDataTrackingV3 {
        /**
         * teamName and value are public and read directly, while typeDes is private behind
         * getTypeDes. value is text, so numeric use needs parsing that handles null.
         */
        public String teamName;
        private String typeDes;
        public String value;

        public String getTypeDes() {
            return typeDes;
        }
    }
}
