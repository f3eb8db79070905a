package com.velvirex.android.baselib.api.entity;

public class GoalDistributeResult {

    private TeamGoalDistribute guestTeamGoalDistribute;
    private String guestTeamTotalGoal;
    private TeamGoalDistribute hostTeamGoalDistribute;
    private String hostTeamTotalGoal;
    private java.util.List<Integer> mostGoalPeriod;

    public TeamGoalDistribute getGuestTeamGoalDistribute() {
        return guestTeamGoalDistribute;
    }

    public String getGuestTeamTotalGoal() {
        return guestTeamTotalGoal;
    }

    public TeamGoalDistribute getHostTeamGoalDistribute() {
        return hostTeamGoalDistribute;
    }

    public String getHostTeamTotalGoal() {
        return hostTeamTotalGoal;
    }

    public java.util.List<Integer> getMostGoalPeriod() {
        return mostGoalPeriod;
    }

    /**
     * One team's goals per 15-minute part of the match (0-15', 16-30', ... 76-90').
     */
    public static class TeamGoalDistribute {
        private int part15;
        private int part30;
        private int part45;
        private int part60;
        private int part75;
        private int part90;

        /**
         * The six counts in match order, as the texts of the period bar.
         */
        public String[] toArray() {
            return new String[]{String.valueOf(part15), String.valueOf(part30), String.valueOf(part45),
                    String.valueOf(part60), String.valueOf(part75), String.valueOf(part90)};
        }

        /**
         * The largest count as text, so every part with that many goals is highlighted; null when
         * the team scored in no part.
         */
        public String getMaxPart() {
            int max = Math.max(Math.max(Math.max(part15, part30), Math.max(part45, part60)), Math.max(part75, part90));
            return max > 0 ? String.valueOf(max) : null;
        }
    }
}
