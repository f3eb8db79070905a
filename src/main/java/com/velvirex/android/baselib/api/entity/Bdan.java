/*
 * Holds one session's host and guest scores as ints, a scores string, a times string and a total.
 * Most fields can be both read and set.
 */
package com.velvirex.android.baselib.api.entity;

public class Bdan {

    private int guestScore;
    private int hostScore;
    /**
     * scores is stored apart from the int host and guest scores, so setScores and the int setters
     * can hold values that disagree.
     */
    private String scores;
    private int session;
    private String times;
    /**
     * total is stored on its own: setHostScore and setGuestScore leave it unchanged, so a caller
     * who changes a score must also call setTotal if total is to follow it.
     */
    private int total;

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
