/*
 * Summarises one match for a recommended post: host and guest team names, logos and scores, plus
 * league, round, time, status and an animation link. Getters return fields as stored, so strings
 * may be null and the two int fields default to 0.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MtlRecommendPageMatchVOBean implements Serializable {
    /**
     * Scores are strings, so a caller doing arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String animUrl, guestTeamLogo, guestTeamName, guestTeamScore, hostTeamLogo,
            hostTeamName, hostTeamScore, leagueName, leagueNick, matchId, matchStatusDesc,
            matchTime, round;
    /**
     * Typed as Object, so it accepts any value a mapper produces; callers must check its runtime
     * type before casting.
     */
    private Object groupName;
    /**
     * matchStatus is a raw int code with a separate text description in matchStatusDesc, and 0 is
     * also its value when nothing was set.
     */
    private int matchStatus, timePlayed;

    public String getAnimUrl() {
        return animUrl;
    }

    /**
     * Returns whatever object was stored, which may be null.
     */
    public Object getGroupName() {
        return groupName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueNick() {
        return leagueNick;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getRound() {
        return round;
    }

    /**
     * Defaults to 0 when unset, the same value a match with no elapsed time would have.
     */
    public int getTimePlayed() {
        return timePlayed;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public void setGroupName(Object groupName) {
        this.groupName = groupName;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueNick(String leagueNick) {
        this.leagueNick = leagueNick;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchStatusDesc(String matchStatusDesc) {
        this.matchStatusDesc = matchStatusDesc;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setTimePlayed(int timePlayed) {
        this.timePlayed = timePlayed;
    }
}
