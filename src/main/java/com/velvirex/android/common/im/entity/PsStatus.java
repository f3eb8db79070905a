package com.velvirex.android.common.im.entity;

/**
 * A match status push: the status and its detailed code, the clock (seconds played and remaining,
 * whether it runs) and the injury time added.
 */
public class PsStatus extends PsBean {

    private int status;
    private int statusCode;
    private String statusDesc;
    private int timePlayed;
    private int timeRemaining;
    private int timeRunning;
    private int timeInjuryAdd;

    public PsStatus() {
    }

    /** A status built from a match the app already holds (seconds played cut to int). */
    public PsStatus(int matchId, int sportId, int status, int statusCode, String statusDesc, long timePlayed) {
        setMatchId(matchId);
        setSportId(sportId);
        this.status = status;
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.timePlayed = (int) timePlayed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(int timePlayed) {
        this.timePlayed = timePlayed;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    /** 1 while the match clock runs. */
    public int getTimeRunning() {
        return timeRunning;
    }

    public int getTimeInjuryAdd() {
        return timeInjuryAdd;
    }
}
