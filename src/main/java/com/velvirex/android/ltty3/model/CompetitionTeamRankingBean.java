package com.velvirex.android.ltty3.model;

/**
 * 赛事战队数据榜 (a table: a column header row, a team column, and cells).
 */
public class CompetitionTeamRankingBean {
    /**
     * One cell of the table. type is the column's stat kind (1 shows two values); in the team
     * column fistValue is the logo and secondValue the name.
     */
    public static class DataItem {
        public int type;
        public String fistValue;
        public String secondValue;
    }
}
