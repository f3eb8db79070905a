/*
 * Carries one match's ids, time, scores, status and team and league display strings, all as
 * Strings except the int status. getJcRound is the only getter with a null guard: it routes
 * jcRound through NullJudgeUtil.orEmpty. Every other getter and every setter passes the stored
 * value straight through, so callers must handle null themselves. Unlike MatchItemWholeBean, ids
 * and matchTime are text here, so numeric comparison or sorting needs parsing first.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.ltty2.util.NullJudgeUtil;

public class MatchVOBean {
    private String hostTeamId;
    private String jcRound;
    /**
     * Kept as text, with no parsing or format check in this class.
     */
    private String matchTime;
    /**
     * The score fields are named home and away while the team fields are named host and guest;
     * nothing in the bean links them.
     */
    private String homeTeamScore;
    private String sportType;
    private String leagueId;
    private String matchId;
    private String enGuestTeamName;
    private String leagueName;
    private String hostTeamLogo;
    private String enLeagueName;
    private String enHostTeamName;
    /**
     * A primitive int, so an absent value reads as 0 rather than null; this class gives the codes
     * no meaning.
     */
    private int status;
    private String guestTeamId;
    private String guestTeamName;
    private String awayTeamScore;
    private String guestTeamLogo;
    private String hostTeamName;

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    /**
     * Returns whatever NullJudgeUtil.orEmpty gives for jcRound, the one field not returned raw.
     */
    public String getJcRound() {
        return NullJudgeUtil.orEmpty(jcRound);
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setEnGuestTeamName(String enGuestTeamName) {
        this.enGuestTeamName = enGuestTeamName;
    }

    public void setEnHostTeamName(String enHostTeamName) {
        this.enHostTeamName = enHostTeamName;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
