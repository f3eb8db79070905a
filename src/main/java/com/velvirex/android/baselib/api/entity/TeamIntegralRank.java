/*
 * Holds one team's standing: rank, score, win, draw and lose counts, and goal, penalty and shot
 * totals and averages as strings. WRate and the host…Rate values are floats. There are no setters,
 * so the values can only be read through this class.
 */
package com.velvirex.android.baselib.api.entity;

public class TeamIntegralRank {

    /**
     * As a primitive float, it reads 0 when never set, whereas the String fields read null.
     */
    private float WRate;
    private String avgGoalKicks;
    private String avgGoals;
    private String avgLoseGoals;
    private String avgPenalties;
    private String avgShotsOnGoal;
    private String drawNum;
    private String goalKicks;
    /**
     * The six host…Rate fields are floats like WRate, so an unset one is indistinguishable from a
     * real 0.0 rate.
     */
    private float hostGoalKicksRate;
    private float hostGoalsRate;
    private float hostLoseGoalsRate;
    private float hostPenaltiesRate;
    private float hostScoreRate;
    private float hostShotsOnGoalRate;
    private String loseGoals;
    private String loseNum;
    private String penalties;
    private String rank;
    private String score;
    private String shotsOnGoal;
    private String totalGoals;
    private String winNum;

    /**
     * The getter drops the field's leading capital only in the "get" prefix, so the name stays
     * getWRate.
     */
    public float getWRate() {
        return WRate;
    }

    public String getAvgGoalKicks() {
        return avgGoalKicks;
    }

    public String getAvgGoals() {
        return avgGoals;
    }

    public String getAvgLoseGoals() {
        return avgLoseGoals;
    }

    public String getAvgPenalties() {
        return avgPenalties;
    }

    public String getAvgShotsOnGoal() {
        return avgShotsOnGoal;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getGoalKicks() {
        return goalKicks;
    }

    public float getHostGoalKicksRate() {
        return hostGoalKicksRate;
    }

    public float getHostGoalsRate() {
        return hostGoalsRate;
    }

    public float getHostLoseGoalsRate() {
        return hostLoseGoalsRate;
    }

    public float getHostPenaltiesRate() {
        return hostPenaltiesRate;
    }

    public float getHostScoreRate() {
        return hostScoreRate;
    }

    public float getHostShotsOnGoalRate() {
        return hostShotsOnGoalRate;
    }

    public String getLoseGoals() {
        return loseGoals;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getPenalties() {
        return penalties;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getShotsOnGoal() {
        return shotsOnGoal;
    }

    public String getTotalGoals() {
        return totalGoals;
    }

    public String getWinNum() {
        return winNum;
    }
}
