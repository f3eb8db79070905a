package com.velvirex.android.baselib.api.entity;

public class GoalDistributeResult {

    private String guestTeamGoalDistribute;
    private String guestTeamTotalGoal;
    private String hostTeamGoalDistribute;
    private String hostTeamTotalGoal;
    private java.util.List<Integer> mostGoalPeriod;

    public String getGuestTeamGoalDistribute() {
        return guestTeamGoalDistribute;
    }

    public String getGuestTeamTotalGoal() {
        return guestTeamTotalGoal;
    }

    public String getHostTeamGoalDistribute() {
        return hostTeamGoalDistribute;
    }

    public String getHostTeamTotalGoal() {
        return hostTeamTotalGoal;
    }

    public java.util.List<Integer> getMostGoalPeriod() {
        return mostGoalPeriod;
    }
}
