package com.velvirex.android.common.im.entity;

/**
 * A score push: both teams' scores (and their normal-time scores), the total, the seconds played
 * and the kick-off time. The detail screens also build one from a match they hold, and mark which
 * side has just scored.
 */
public class PsScore extends PsBean {

    private int guestTeamScore;
    private int hostTeamScore;
    private int guestTeamNormalTimeScore;
    private int hostTeamNormalTimeScore;
    private int totalScore;
    public int timePlayed;
    public long matchTime;
    private boolean hostScored;

    public PsScore() {
    }

    public PsScore(int guestTeamScore, int hostTeamScore, int matchId, int sportId, long timePlayed, long matchTime) {
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        setMatchId(matchId);
        setSportId(sportId);
        this.timePlayed = (int) timePlayed;
        this.matchTime = matchTime;
        this.totalScore = guestTeamScore + hostTeamScore;
    }

    /** hostScored: the host side's score is the one that rose. */
    public PsScore(int guestTeamScore, int hostTeamScore, int matchId, boolean hostScored, int totalScore) {
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        setMatchId(matchId);
        this.hostScored = hostScored;
        this.totalScore = totalScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public int getGuestTeamNormalTimeScore() {
        return guestTeamNormalTimeScore;
    }

    public void setGuestTeamNormalTimeScore(int guestTeamNormalTimeScore) {
        this.guestTeamNormalTimeScore = guestTeamNormalTimeScore;
    }

    public int getHostTeamNormalTimeScore() {
        return hostTeamNormalTimeScore;
    }

    public void setHostTeamNormalTimeScore(int hostTeamNormalTimeScore) {
        this.hostTeamNormalTimeScore = hostTeamNormalTimeScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getMatchTime() {
        return matchTime;
    }
}
