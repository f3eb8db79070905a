package com.velvirex.android.baselib.api.entity;

public class TeamIntegralRank {

    private com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem WRate;
    private String avgGoalKicks;
    private String avgGoals;
    private String avgLoseGoals;
    private String avgPenalties;
    private String avgShotsOnGoal;
    private String drawNum;
    private String goalKicks;
    private String hostGoalKicksRate;
    private String hostGoalsRate;
    private String hostLoseGoalsRate;
    private String hostPenaltiesRate;
    private String hostScoreRate;
    private String hostShotsOnGoalRate;
    private String loseGoals;
    private String loseNum;
    private String penalties;
    private int rank;
    private String score;
    private String shotsOnGoal;
    private String totalGoals;
    private String winNum;

    public com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem getWRate() {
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

    public String getHostGoalKicksRate() {
        return hostGoalKicksRate;
    }

    public String getHostGoalsRate() {
        return hostGoalsRate;
    }

    public String getHostLoseGoalsRate() {
        return hostLoseGoalsRate;
    }

    public String getHostPenaltiesRate() {
        return hostPenaltiesRate;
    }

    public String getHostScoreRate() {
        return hostScoreRate;
    }

    public String getHostShotsOnGoalRate() {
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

    public int getRank() {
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
