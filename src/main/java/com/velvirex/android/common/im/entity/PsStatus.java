package com.velvirex.android.common.im.entity;

/**
 * A match status push: the status and its detailed code, the clock (seconds played and remaining,
 * whether it runs) and the injury time added.
 */
public class PsStatus extends PsBean {

    private int status;
    private int statusCode;
    private String statusDesc;
    private long timePlayed;
    private long timeRemaining;
    private int timeRunning;
    private int timeInjuryAdd;
    /**
     * The clock and status code last posted to the lists by BasketballTimeManager, so an unchanged
     * entry is not posted again. Not part of the push.
     */
    private transient long oldTimePlayed;
    private transient int oldStatusCode;

    public PsStatus() {
    }

    /** A status built from a match the app already holds. */
    public PsStatus(int matchId, int sportId, int status, int statusCode, String statusDesc, long timePlayed) {
        setMatchId(matchId);
        setSportId(sportId);
        this.status = status;
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.timePlayed = timePlayed;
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

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getOldTimePlayed() {
        return oldTimePlayed;
    }

    public void setOldTimePlayed(long oldTimePlayed) {
        this.oldTimePlayed = oldTimePlayed;
    }

    public int getOldStatusCode() {
        return oldStatusCode;
    }

    public void setOldStatusCode(int oldStatusCode) {
        this.oldStatusCode = oldStatusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public long getTimeRemaining() {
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
