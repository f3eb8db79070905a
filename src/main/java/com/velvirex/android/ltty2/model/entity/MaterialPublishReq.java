/*
 * Flat publish request for one match. Its fields are the seven shared fields of
 * MaterialPublishReqBody plus every field of MaterialPublishReqMatch, with that class's matchOdd
 * carried here as prophecyOdsRequest. One instance therefore merges the common author and price
 * data with a single match's data, and MaterialPublishReqList holds several of them together.
 * Every string getter passes its field through DefaultV.nonNull, and every setter stores its
 * argument unchanged, null included.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialPublishReq {

    /**
     * authorName, levelLabel, payType, price, reason, title and userId live on each request. When
     * several requests go into MaterialPublishReqList, a shared value has to be set on every item.
     */
    private String authorName;
    /**
     * bothOds and bothPtResult sit beside ods and ptResult as separate strings, and nothing here
     * links or checks them against each other.
     */
    private String bothOds;
    private String bothPtResult;
    private String guestTeamName;
    private String hostTeamName;
    /**
     * hp appears both here and inside prophecyOdsRequest; they are separate fields, and setting
     * one does not set the other.
     */
    private String hp;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String levelLabel;
    private String matchId;
    private String matchStatus;
    /**
     * matchTime and matchStatus are plain strings with no parsing or format check in this class.
     */
    private String matchTime;
    private String ods;
    private String payType;
    private String playType;
    private String price;
    private String ptResult;
    private String reason;
    private String sportId;
    private String title;
    private String userId;
    /**
     * Nested odds object, named matchOdd in MaterialPublishReqMatch.
     */
    private MaterialPublishReqMatchOdd prophecyOdsRequest;

    public String getAuthorName() {
        return DefaultV.nonNull(authorName);
    }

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

    public String getLevelLabel() {
        return DefaultV.nonNull(levelLabel);
    }

    public String getMatchId() {
        return DefaultV.nonNull(matchId);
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

    public String getPayType() {
        return DefaultV.nonNull(payType);
    }

    public String getPlayType() {
        return DefaultV.nonNull(playType);
    }

    /**
     * price stays a string with no conversion here, unlike MaterialDetailWallet.getBalance, which
     * parses and scales its value.
     */
    public String getPrice() {
        return DefaultV.nonNull(price);
    }

    /**
     * The only getter not routed through DefaultV.nonNull, so it returns null until
     * setProphecyOdsRequest is called.
     */
    public MaterialPublishReqMatchOdd getProphecyOdsRequest() {
        return prophecyOdsRequest;
    }

    public String getPtResult() {
        return DefaultV.nonNull(ptResult);
    }

    public String getReason() {
        return DefaultV.nonNull(reason);
    }

    public String getSportId() {
        return DefaultV.nonNull(sportId);
    }

    public String getTitle() {
        return DefaultV.nonNull(title);
    }

    public String getUserId() {
        return DefaultV.nonNull(userId);
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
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

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the reference, so later edits to that odds object show up in this request.
     */
    public void setProphecyOdsRequest(MaterialPublishReqMatchOdd prophecyOdsRequest) {
        this.prophecyOdsRequest = prophecyOdsRequest;
    }

    public void setPtResult(String ptResult) {
        this.ptResult = ptResult;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
