/*
 * Gson-mapped record of one match. It holds ids for the match, league, season and both teams,
 * names with English variants, logos, colors, ranks, round labels, the time, sport and type codes,
 * an OdsBean list, an information count, a hasTips string and a selection flag. Getters turn null
 * strings into "" through defaultValue or DefaultV.nonNullString, and turn a null OdsBean list
 * into a new empty list. Int, long and boolean getters return the fields directly. Setters store
 * values unchanged, so the null guards apply only on read.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class MaterialMatch {

    /**
     * Most fields are package-private, so code in this package can read them directly and skip the
     * getters' null-to-"" conversion. Only dateHint, jcRound and isSelected are private.
     */
    @SerializedName("matchId")
    int matchId;

    @SerializedName("dateHint")
    private String dateHint;

    @SerializedName("sportType")
    int sportType;

    @SerializedName("leagueId")
    int leagueId;

    @SerializedName("leagueName")
    String leagueName;

    @SerializedName("enLeagueName")
    String enLeagueName;

    @SerializedName("leagueColor")
    String leagueColor;

    @SerializedName("leagueLogo")
    String leagueLogo;

    @SerializedName("hostTeamId")
    int hostTeamId;

    @SerializedName("hostTeamName")
    String hostTeamName;

    @SerializedName("enHostTeamName")
    String enHostTeamName;

    @SerializedName("guestTeamId")
    int guestTeamId;

    @SerializedName("guestTeamName")
    String guestTeamName;

    @SerializedName("enGuestTeamName")
    String enGuestTeamName;

    @SerializedName("matchTime")
    long matchTime;

    @SerializedName("seasonId")
    int seasonId;

    @SerializedName("round")
    String round;

    @SerializedName("jcRound")
    private String jcRound;

    /**
     * The JSON key "adO" is read and written through getOds and setOds, not through an adO-named
     * accessor pair.
     */
    @SerializedName("adO")
    List<OdsBean> adO;

    /**
     * Gson reads the key "isSelected" into this field; its accessors are isSelected and
     * setSelected.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("informationCount")
    int informationCount;


    @SerializedName("hostTeamLogo")
    String hostTeamLogo;


    @SerializedName("guestTeamLogo")
    String guestTeamLogo;


    @SerializedName("type")
    int type;



    /**
     * Ranks arrive as strings, so a numeric comparison needs the caller to parse them first.
     */
    @SerializedName("hostTeamRank")
    String hostTeamRank;


    @SerializedName("guestTeamRank")
    String guestTeamRank;


    /**
     * A string rather than a boolean. getHasTips yields "" when the key is absent, so callers must
     * compare text.
     */
    @SerializedName("hasTips")
    String hasTips;

    /**
     * dateHint and jcRound go through DefaultV.nonNullString, while the other string getters use
     * the private defaultValue below.
     */
    public String getDateHint() {
        return DefaultV.nonNullString(dateHint);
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

    public String getJcRound() {
        return DefaultV.nonNullString(jcRound);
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

    public long getMatchTime() {
        return matchTime;
    }

    /**
     * A null field yields a fresh empty list that is not stored, so items added to it are lost.
     * Call setOds to keep a list.
     */
    public List<OdsBean> getOds() {
        return adO == null ? new ArrayList<>() : adO;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setDateHint(String dateHint) {
        this.dateHint = dateHint;
    }

    /**
     * Several setters have parameter names that differ from their fields (guestTeamEnName,
     * guestTeamImg and others). Each still writes the field that its getter reads, so the JSON
     * keys are unchanged.
     */
    public void setEnGuestTeamName(String guestTeamEnName) {
        this.enGuestTeamName = guestTeamEnName;
    }

    public void setEnHostTeamName(String hostTeamEnName) {
        this.enHostTeamName = hostTeamEnName;
    }

    public void setEnLeagueName(String leagueEnName) {
        this.enLeagueName = leagueEnName;
    }

    public void setGuestTeamId(int guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public void setGuestTeamLogo(String guestTeamImg) {
        this.guestTeamLogo = guestTeamImg;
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

    public void setHostTeamLogo(String hostTeamImg) {
        this.hostTeamLogo = hostTeamImg;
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

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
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
     * Keeps the caller's list object itself, so later changes made to that list show up through
     * getOds.
     */
    public void setOds(List<OdsBean> adO) {
        this.adO = adO;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * Writes the field Gson maps to "isSelected", so a selection set here is included if the
     * object is serialized again.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps only null to ""; empty or blank strings pass through unchanged. Example:
     * defaultValue(null) gives "", and defaultValue(" ") gives " ".
     */
    private String defaultValue(String param) {
        return param == null ? "" : param;
    }
}
