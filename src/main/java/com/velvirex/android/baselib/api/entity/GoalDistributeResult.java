package com.velvirex.android.baselib.api.entity;

public class GoalDistributeResult {

    private String guestTeamGoalDistribute;
    private String guestTeamTotalGoal;
    private String hostTeamGoalDistribute;
    private String hostTeamTotalGoal;
    private String mostGoalPeriod;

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

    public String getMostGoalPeriod() {
        return mostGoalPeriod;
    }
}
