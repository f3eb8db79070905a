/*
 * Pairs a coach's name and picture with the list of player rows for one team.
 */
package com.velvirex.android.baselib.api.data;

public class FootballPlayerListBean {

    public String coachName;
    public String coachPic;
    public java.util.List<com.velvirex.android.baselib.api.data.FootballLineupThisMatchData> list;
}
