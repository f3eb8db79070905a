/*
 * Holds every column any of TeamData's tables may use, so one class serves the asia, dx, goal,
 * goal-time, lose-time and half/full tables. Columns a table does not use stay null. Every value
 * is a String except recentList, and there are only getters, so rows are read-only after they are
 * filled. TeamDataCorner adds the corner columns on top of this class.
 */
package com.velvirex.android.baselib.api.data;

/**
 * One row of a team statistics table (total, home or away, by hostGuestType 1, 2, 3). Each table
 * fills the fields of its own columns; the page reads them by name through the getters declared
 * here.
 */
public class TeamDataBase {

    /**
     * hostGuestType is a String, so callers must compare it with "1", "2" or "3" as text, not as a
     * number.
     */
    private String hostGuestType;
    /**
     * matchSize and hostGuestType are the only getters that TeamDataCorner declares again.
     */
    private String matchSize;
    /**
     * The asia columns and their Num counts are separate fields; nothing here derives one from
     * another.
     */
    private String overAsia;
    private String underAsia;
    private String overAsiaNum;
    private String underAsiaNum;
    private String underDx2;
    private String overDx3;
    private String overDxNum;
    private String underDxNum;
    /**
     * goal0 to goal6 and goalMoreOrEqual7 are eight separate columns; the goal field below is not
     * part of that series.
     */
    private String goal0;
    private String goal1;
    private String goal2;
    private String goal3;
    private String goal4;
    private String goal5;
    private String goal6;
    private String goalMoreOrEqual7;
    private String goal;
    /**
     * goalTime and loseTime in TeamData are both lists of this class, so both tables use these six
     * range columns.
     */
    private String range15;
    private String range30;
    private String range45;
    private String range60;
    private String range75;
    private String range90;
    /**
     * The nine winAnd, drawAnd and loseAnd fields form a 3 by 3 grid of result pairs, one String
     * per combination.
     */
    private String winAndWin;
    private String winAndDraw;
    private String winAndLose;
    private String drawAndWin;
    private String drawAndDraw;
    private String drawAndLose;
    private String loseAndWin;
    private String loseAndDraw;
    private String loseAndLose;
    /**
     * recentList is the only array field and holds ints; the getter returns the array itself, so
     * changing an element changes this row.
     */
    private int[] recentList;

    public String getHostGuestType() {
        return hostGuestType;
    }

    public String getMatchSize() {
        return matchSize;
    }

    public String getOverAsia() {
        return overAsia;
    }

    public String getUnderAsia() {
        return underAsia;
    }

    public String getOverAsiaNum() {
        return overAsiaNum;
    }

    public String getUnderAsiaNum() {
        return underAsiaNum;
    }

    public String getUnderDx2() {
        return underDx2;
    }

    public String getOverDx3() {
        return overDx3;
    }

    public String getOverDxNum() {
        return overDxNum;
    }

    public String getUnderDxNum() {
        return underDxNum;
    }

    public String getGoal0() {
        return goal0;
    }

    public String getGoal1() {
        return goal1;
    }

    public String getGoal2() {
        return goal2;
    }

    public String getGoal3() {
        return goal3;
    }

    public String getGoal4() {
        return goal4;
    }

    public String getGoal5() {
        return goal5;
    }

    public String getGoal6() {
        return goal6;
    }

    public String getGoalMoreOrEqual7() {
        return goalMoreOrEqual7;
    }

    public String getGoal() {
        return goal;
    }

    public String getRange15() {
        return range15;
    }

    public String getRange30() {
        return range30;
    }

    public String getRange45() {
        return range45;
    }

    public String getRange60() {
        return range60;
    }

    public String getRange75() {
        return range75;
    }

    public String getRange90() {
        return range90;
    }

    public String getWinAndWin() {
        return winAndWin;
    }

    public String getWinAndDraw() {
        return winAndDraw;
    }

    public String getWinAndLose() {
        return winAndLose;
    }

    public String getDrawAndWin() {
        return drawAndWin;
    }

    public String getDrawAndDraw() {
        return drawAndDraw;
    }

    public String getDrawAndLose() {
        return drawAndLose;
    }

    public String getLoseAndWin() {
        return loseAndWin;
    }

    public String getLoseAndDraw() {
        return loseAndDraw;
    }

    public String getLoseAndLose() {
        return loseAndLose;
    }

    /**
     * Recent results, newest last.
     */
    public int[] getRecentList() {
        return recentList;
    }
}
