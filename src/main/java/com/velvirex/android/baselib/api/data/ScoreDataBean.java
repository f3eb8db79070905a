/*
 * Holds one team's row in a standings table: rank, team id, name and logo, games played, wins,
 * draws, losses, goals for and against, goal difference, points and promotion zone. The counts are
 * Strings, while rank and teamId are public ints.
 */
package com.velvirex.android.baselib.api.data;

public class ScoreDataBean {

    private String drawNum;
    private String goalDifferential;
    private String goals;
    private String loseGoals;
    private String loseNum;
    private String promotionCnName;
    /**
     * promotionId has the same int type as Promotion's id, and promotionCnName carries a name of
     * its own; this class does not check that the two agree.
     */
    private int promotionId;
    /**
     * rank, teamId and teamLogo are public and can be written directly; rank and teamLogo have no
     * getters.
     */
    public int rank;
    private String score;
    public int teamId;
    public String teamLogo;
    private String teamName;
    private String totalNum;
    private String winNum;

    public String getDrawNum() {
        return drawNum;
    }

    public String getGoalDifferential() {
        return goalDifferential;
    }

    public String getGoals() {
        return goals;
    }

    public String getLoseGoals() {
        return loseGoals;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getScore() {
        return score;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getWinNum() {
        return winNum;
    }
}
