package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

/**
 * Per-match part of a publish request, held in MaterialPublishReqBody.matchList. It has the same
 * per-match fields as MaterialPublishReq but no author, price or user data. All String getters go
 * through DefaultV.d.
 */
public class MaterialPublishReqMatch {

    private String bothOds;
    private String bothPtResult;
    private String guestTeamName;
    private String hostTeamName;
    private String hp;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String matchId;
    /**
     * matchOdd carries its own playType and hp, separate from this class's fields of the same
     * names. Nothing here keeps them equal.
     */
    private MaterialPublishReqMatchOdd matchOdd;
    private String matchStatus;
    private String matchTime;
    private String ods;
    private String playType;
    private String ptResult;
    private String sportId;

    public String getBothOds() {
        return DefaultV.d(bothOds);
    }

    public String getBothPtResult() {
        return DefaultV.d(bothPtResult);
    }

    public String getGuestTeamName() {
        return DefaultV.d(guestTeamName);
    }

    public String getHostTeamName() {
        return DefaultV.d(hostTeamName);
    }

    public String getHp() {
        return DefaultV.d(hp);
    }

    public String getLabels() {
        return DefaultV.d(labels);
    }

    public String getLeagueId() {
        return DefaultV.d(leagueId);
    }

    public String getLeagueName() {
        return DefaultV.d(leagueName);
    }

    public String getMatchId() {
        return DefaultV.d(matchId);
    }

    /**
     * Returned unchanged, so it is null until setMatchOdd is called.
     */
    public MaterialPublishReqMatchOdd getMatchOdd() {
        return matchOdd;
    }

    public String getMatchStatus() {
        return DefaultV.d(matchStatus);
    }

    public String getMatchTime() {
        return DefaultV.d(matchTime);
    }

    public String getOds() {
        return DefaultV.d(ods);
    }

    public String getPlayType() {
        return DefaultV.d(playType);
    }

    public String getPtResult() {
        return DefaultV.d(ptResult);
    }

    public String getSportId() {
        return DefaultV.d(sportId);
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
