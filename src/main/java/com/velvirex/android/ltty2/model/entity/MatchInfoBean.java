/*
 * Holds one match's teams, league, ids, time, status and labels as strings; setters store raw
 * values and only some getters replace null on read.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.ltty2.util.NullJudgeUtil;

import java.io.Serializable;

public class MatchInfoBean implements Serializable {

    /**
     * The three English names are returned as stored, with no null handling, unlike their plain
     * counterparts.
     */
    private String enGuestTeamName;
    private String enHostTeamName;
    private String enLeagueName;

    /**
     * Team ids and logos on both sides, like leagueId, matchId and isJc, come back exactly as set,
     * so a caller must be ready for null.
     */
    private String guestTeamId;
    private String guestTeamLogo;
    private String guestTeamName;
    /**
     * Ranks are text, not numbers; reading one passes it through DefaultV.nonNull, as do team
     * names, labels, league name, match time, sport type and status.
     */
    private String guestTeamRank;

    private String hostTeamId;
    private String hostTeamLogo;
    private String hostTeamName;
    private String hostTeamRank;

    /**
     * isJc is stored as a String, not a boolean, and its getter applies no defaulting.
     */
    private String isJc;
    private String jcRound;
    private String labels;

    private String leagueId;
    private String leagueName;

    private String matchId;
    /**
     * matchTime is a raw String; no format is checked on set or read, so a bad value reaches
     * whatever code parses it.
     */
    private String matchTime;

    private String sportType;
    private String status;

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
        return DefaultV.nonNull(guestTeamName);
    }

    public String getGuestTeamRank() {
        return DefaultV.nonNull(guestTeamRank);
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return DefaultV.nonNull(hostTeamName);
    }

    public String getHostTeamRank() {
        return DefaultV.nonNull(hostTeamRank);
    }

    public String getIsJc() {
        return isJc;
    }

    /**
     * Alone among the getters, this uses NullJudgeUtil.orEmpty instead of DefaultV.nonNull; keep
     * that difference in mind when changing either helper.
     */
    public String getJcRound() {
        return NullJudgeUtil.orEmpty(jcRound);
    }

    public String getLabels() {
        return DefaultV.nonNull(labels);
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return DefaultV.nonNull(leagueName);
    }

    /**
     * matchId is the only match key in this bean and is returned raw, null included.
     */
    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return DefaultV.nonNull(matchTime);
    }

    public String getSportType() {
        return DefaultV.nonNull(sportType);
    }

    public String getStatus() {
        return DefaultV.nonNull(status);
    }

    /**
     * Setters never normalise, so the serialized form keeps nulls even where getters hide them.
     */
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

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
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

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public void setIsJc(String isJc) {
        this.isJc = isJc;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public void setLabels(String labels) {
        this.labels = labels;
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

    public void setStatus(String status) {
        this.status = status;
    }
}
