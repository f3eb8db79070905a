/*
 * Holds one match row for a multi-type list: ids, start time, league and team display strings,
 * rank strings, an odds list and an author list. Each String getter swaps null for "" through
 * defaultValue, and getOds swaps null for an empty list, so binding code can read them without
 * null checks. getAuthors and the int and long getters return stored values directly. getItemType
 * always reports 0, which differs from MatchTimeBean's 1 and lets an adapter holding both kinds of
 * row tell them apart.
 */
package com.velvirex.android.ltty2.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty2.entity.OdsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also serializes the odds and authors lists, so their element
 * types take part in it.
 */
public class MatchItemWholeBean implements Serializable, MultiItemEntity {
    /**
     * Read and written through getOds and setOds rather than an odds-named pair; getOds never
     * returns null.
     */
    List<OdsBean> odds;
    int matchId;
    int leagueId;
    int seasonId;
    int hostTeamId;
    int guestTeamId;
    long matchTime;
    int sportType;
    /**
     * A stored value that does not affect getItemType, which is fixed at 0, so changing type does
     * not change the adapter view type.
     */
    int type;
    String round;
    String leagueName;
    String enLeagueName;
    String leagueLogo;
    String leagueColor;
    String hostTeamName;
    String enHostTeamName;
    String hostTeamLogo;
    String guestTeamName;
    String enGuestTeamName;
    String guestTeamLogo;
    String hostTeamRank;
    String guestTeamRank;
    int informationCount;
    /**
     * Kept as a String rather than a boolean; getHasTips yields "" when unset, so callers compare
     * it against string values.
     */
    String hasTips;
    List<MatchItemAuthorBean> authors;

    /**
     * Constant 0 for every instance, whatever type or sportType hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Shared null-to-empty rule for all String getters; a value that is already "" passes through
     * unchanged.
     */
    private String defaultValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unlike getOds there is no null substitution here, so this returns null when no author list
     * was set.
     */
    public List<MatchItemAuthorBean> getAuthors() {
        return authors;
    }

    public String getEnGuestTeamName() {
        return defaultValue(enGuestTeamName);
    }

    public String getEnHostTeamName() {
        return defaultValue(enHostTeamName);
    }

    public String getEnLeagueName() {
        return defaultValue(enLeagueName);
    }

    public int getGuestTeamId() {
        return guestTeamId;
    }

    public String getGuestTeamLogo() {
        return defaultValue(guestTeamLogo);
    }

    public String getGuestTeamName() {
        return defaultValue(guestTeamName);
    }

    public String getGuestTeamRank() {
        return defaultValue(guestTeamRank);
    }

    public String getHasTips() {
        return defaultValue(hasTips);
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return defaultValue(hostTeamLogo);
    }

    public String getHostTeamName() {
        return defaultValue(hostTeamName);
    }

    public String getHostTeamRank() {
        return defaultValue(hostTeamRank);
    }

    public int getInformationCount() {
        return informationCount;
    }

    public String getLeagueColor() {
        return defaultValue(leagueColor);
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueLogo() {
        return defaultValue(leagueLogo);
    }

    public String getLeagueName() {
        return defaultValue(leagueName);
    }

    public int getMatchId() {
        return matchId;
    }

    /**
     * The raw long as stored; this class fixes no unit or time zone for it.
     */
    public long getMatchTime() {
        return matchTime;
    }

    /**
     * When odds is null, each call returns a fresh empty list that is not stored, so adding to it
     * never reaches the bean; attach a list with setOds instead.
     */
    public List<OdsBean> getOds() {
        return odds == null ? new ArrayList<>() : odds;
    }

    public String getRound() {
        return defaultValue(round);
    }

    public int getSeasonId() {
        return seasonId;
    }

    public int getSportType() {
        return sportType;
    }

    public int getType() {
        return type;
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

    public void setGuestTeamId(int guestTeamId) {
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

    public void setHasTips(String hasTips) {
        this.hasTips = hasTips;
    }

    public void setHostTeamId(int hostTeamId) {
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

    public void setInformationCount(int informationCount) {
        this.informationCount = informationCount;
    }

    public void setLeagueColor(String leagueColor) {
        this.leagueColor = leagueColor;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * Stores the given reference as-is, including null, which getOds then masks with an empty
     * list.
     */
    public void setOds(List<OdsBean> odds) {
        this.odds = odds;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
