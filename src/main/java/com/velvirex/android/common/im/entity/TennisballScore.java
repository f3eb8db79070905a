/*
 * Carries one tennis score push as plain values, set either by the full constructor or left at
 * defaults by the empty one, and read back only through getters; the match id lives in PsBean
 * rather than here.
 */
package com.velvirex.android.common.im.entity;

/**
 * A tennis score push: sets won per side, games in the current set, the points of the current
 * game ("15", "30", "40", "AD"), the serving side and the status code.
 */
public class TennisballScore extends PsBean {

    private int hostTeamScore;
    private int guestTeamScore;
    private int hostCurrentDisk;
    private int guestCurrentDisk;
    private String hostGameScore;
    private String guestGameScore;
    private int side;
    private int statusCode;

    /**
     * Leaves every int at 0 and both game score strings null, so code reading a bean built this
     * way must allow null game scores.
     */
    public TennisballScore() {
    }

    /**
     * Order matters: matchId is the seventh argument, between the guest game score and side, and
     * goes to PsBean through setMatchId; swapping it with side or statusCode still compiles but
     * stores wrong values.
     */
    public TennisballScore(int hostTeamScore, int guestTeamScore, int hostCurrentDisk, int guestCurrentDisk,
                           String hostGameScore, String guestGameScore, int matchId, int side, int statusCode) {
        this.hostTeamScore = hostTeamScore;
        this.guestTeamScore = guestTeamScore;
        this.hostCurrentDisk = hostCurrentDisk;
        this.guestCurrentDisk = guestCurrentDisk;
        this.hostGameScore = hostGameScore;
        this.guestGameScore = guestGameScore;
        setMatchId(matchId);
        this.side = side;
        this.statusCode = statusCode;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public int getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public String getHostGameScore() {
        return hostGameScore;
    }

    public String getGuestGameScore() {
        return guestGameScore;
    }

    /** The serving side: 1 host, 2 guest. */
    public int getSide() {
        return side;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
