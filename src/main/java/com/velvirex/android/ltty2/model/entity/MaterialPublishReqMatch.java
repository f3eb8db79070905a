/*
 * Per-match part of a publish request, used as the element type of
 * MaterialPublishReqBody.matchList. It holds the match's ids, team and league names, time and
 * status, result picks and odds strings, plus a nested MaterialPublishReqMatchOdd. Its fields
 * match the per-match fields of MaterialPublishReq, where matchOdd is named prophecyOdsRequest.
 * String getters pass through DefaultV.nonNull, while getMatchOdd returns its field directly.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialPublishReqMatch {

    /**
     * bothOds and bothPtResult are separate strings from ods and ptResult, and no check here ties
     * them together.
     */
    private String bothOds;
    private String bothPtResult;
    private String guestTeamName;
    private String hostTeamName;
    /**
     * hp here and hp inside matchOdd are two fields; setting one leaves the other as it was.
     */
    private String hp;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String matchId;
    /**
     * Null until setMatchOdd runs. getMatchOdd returns it without DefaultV.nonNull, so callers
     * reading its fields must check for null first.
     */
    private MaterialPublishReqMatchOdd matchOdd;
    private String matchStatus;
    private String matchTime;
    private String ods;
    /**
     * playType also exists inside matchOdd; the two are stored separately and can hold different
     * values.
     */
    private String playType;
    private String ptResult;
    private String sportId;

    public String getBothOds() {
        return DefaultV.nonNull(bothOds);
    }

    public String getBothPtResult() {
        return DefaultV.nonNull(bothPtResult);
    }

    public String getGuestTeamName() {
        return DefaultV.nonNull(guestTeamName);
    }

    public String getHostTeamName() {
        return DefaultV.nonNull(hostTeamName);
    }

    public String getHp() {
        return DefaultV.nonNull(hp);
    }

    public String getLabels() {
        return DefaultV.nonNull(labels);
    }

    public String getLeagueId() {
        return DefaultV.nonNull(leagueId);
    }

    public String getLeagueName() {
        return DefaultV.nonNull(leagueName);
    }

    public String getMatchId() {
        return DefaultV.nonNull(matchId);
    }

    public MaterialPublishReqMatchOdd getMatchOdd() {
        return matchOdd;
    }

    public String getMatchStatus() {
        return DefaultV.nonNull(matchStatus);
    }

    public String getMatchTime() {
        return DefaultV.nonNull(matchTime);
    }

    public String getOds() {
        return DefaultV.nonNull(ods);
    }

    public String getPlayType() {
        return DefaultV.nonNull(playType);
    }

    public String getPtResult() {
        return DefaultV.nonNull(ptResult);
    }

    public String getSportId() {
        return DefaultV.nonNull(sportId);
    }

    public void setBothOds(String bothOds) {
        this.bothOds = bothOds;
    }

    public void setBothPtResult(String bothPtResult) {
        this.bothPtResult = bothPtResult;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setHp(String hp) {
        this.hp = hp;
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

    /**
     * Keeps the caller's reference, so later changes to that odds object show through.
     */
    public void setMatchOdd(MaterialPublishReqMatchOdd matchOdd) {
        this.matchOdd = matchOdd;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setOds(String ods) {
        this.ods = ods;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPtResult(String ptResult) {
        this.ptResult = ptResult;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
