package com.velvirex.android.common.im.entity;

/**
 * A score push: both teams' scores (and their normal-time scores), the total, the seconds played
 * and the kick-off time. The detail screens also build one from a match they hold, and mark which
 * side has just scored.
 */
public class PsScore extends PsBean {

    public int guestTeamScore;
    public int hostTeamScore;
    public int guestTeamNormalTimeScore;
    public int hostTeamNormalTimeScore;
    public int totalScore;
    /** Team names in simplified Chinese, traditional Chinese (tc) and English (en), and logos. */
    public String hostTeamName;
    public String tcHostTeamName;
    public String enHostTeamName;
    public String guestTeamName;
    public String tcGuestTeamName;
    public String enGuestTeamName;
    public String hostTeamLogo;
    public String guestTeamLogo;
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

    /** Whether the host side scored the goal this push reports. */
    public void setHostScore(boolean hostScored) {
        this.hostScored = hostScored;
    }

    public long getMatchTime() {
        return matchTime;
    }
}
