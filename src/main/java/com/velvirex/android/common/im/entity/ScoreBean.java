package com.velvirex.android.common.im.entity;

/**
 * <p>主客队计数</p>
 * A host/guest pair of counts (e.g. corner kicks) and the played time it was taken at.
 */
public class ScoreBean {
    private Integer team1;
    private Integer team2;
    private long time;

    public ScoreBean(int team1, int team2) {
        this.team1 = team1;
        this.team2 = team2;
    }

    public Integer getTeam1() {
        return team1;
    }

    public Integer getTeam2() {
        return team2;
    }

    public long getTime() {
        return time;
    }
}
