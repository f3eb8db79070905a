/*
 * Holds one basketball match's lineup data as Gson reads it from JSON. Each field is bound to a
 * JSON key by @SerializedName, and Gson writes the fields directly, not through the setters. The
 * data comes in mirrored host and guest groups: coach, formation, formation record, market value,
 * team, lineup list, event list and score. A shared block follows with match id, times, referee,
 * stadium, sport and winner. The class mostly stores and returns values; only
 * getMatchTimeTimestamp converts one, parsing the string it holds into a long.
 */
package com.velvirex.android.baselib.api.data;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.StringParser;

import java.util.List;

public class MatchBasketBallLineup {

    /**
     * The guest coach fields match the host coach fields; an int id absent from the JSON stays 0,
     * and the two strings stay null.
     */
    @SerializedName("guestCoachId")
    private int guestCoachId;
    @SerializedName("guestCoachName")
    private String guestCoachName;
    @SerializedName("guestCoachPic")
    private String guestCoachPic;
    /**
     * Guest-side events, kept apart from hostEventList. If the key is missing or null in the JSON,
     * the field stays null rather than becoming an empty list, so callers must check before
     * iterating.
     */
    @SerializedName("guestEventList")
    private List<MatchLineupEventItem> guestEventList;
    @SerializedName("guestFormation")
    private String guestFormation;
    /**
     * The draw, lose and win counts for the guest formation are plain ints. A missing key leaves
     * 0, so a team with no record cannot be told apart from one whose counts are really zero.
     */
    @SerializedName("guestFormationHistoryDrawNum")
    private int guestFormationHistoryDrawNum;
    @SerializedName("guestFormationHistoryLoseNum")
    private int guestFormationHistoryLoseNum;
    @SerializedName("guestFormationHistoryWinNum")
    private int guestFormationHistoryWinNum;
    /**
     * Market value is kept as the text the server sent; no number is parsed from it here.
     */
    @SerializedName("guestMarketValue")
    private String guestMarketValue;
    @SerializedName("guestTeamId")
    private int guestTeamId;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    /**
     * Guest player lineup, one MatchLineupItemBean per entry, in JSON array order. It is null when
     * the key is absent.
     */
    @SerializedName("guestTeamMatchLineupList")
    private List<MatchLineupItemBean> guestTeamMatchLineupList;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    /**
     * Scores are held as strings rather than numbers, so any arithmetic on them needs an explicit
     * parse by the caller.
     */
    @SerializedName("guestTeamScore")
    private String guestTeamScore;
    /**
     * A String rather than a boolean, so callers compare its text to decide whether a lineup
     * exists. A missing key leaves null.
     */
    @SerializedName("hasLineup")
    private String hasLineup;
    @SerializedName("hostCoachId")
    private int hostCoachId;
    @SerializedName("hostCoachName")
    private String hostCoachName;
    @SerializedName("hostCoachPic")
    private String hostCoachPic;
    @SerializedName("hostEventList")
    private List<MatchLineupEventItem> hostEventList;
    @SerializedName("hostFormation")
    private String hostFormation;
    @SerializedName("hostFormationHistoryDrawNum")
    private int hostFormationHistoryDrawNum;
    @SerializedName("hostFormationHistoryLoseNum")
    private int hostFormationHistoryLoseNum;
    @SerializedName("hostFormationHistoryWinNum")
    private int hostFormationHistoryWinNum;
    @SerializedName("hostMarketValue")
    private String hostMarketValue;
    @SerializedName("hostTeamId")
    private int hostTeamId;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("hostTeamMatchLineupList")
    private List<MatchLineupItemBean> hostTeamMatchLineupList;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostTeamScore")
    private String hostTeamScore;
    @SerializedName("id")
    private int id;
    /**
     * Two match-time fields exist. matchTime is read straight from a JSON number into a long;
     * matchTimeTimestamp is read as a string and only turned into a long by its getter.
     */
    @SerializedName("matchTime")
    private long matchTime;
    @SerializedName("matchTimeTimestamp")
    private String matchTimeTimestamp;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("refereeId")
    private int refereeId;
    @SerializedName("refereeName")
    private String refereeName;
    @SerializedName("sportId")
    private int sportId;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives. A number becomes a Double, a
     * string a String, and a nested object a map.
     */
    @SerializedName("stadiumId")
    private Object stadiumId;
    @SerializedName("stadiumName")
    private String stadiumName;
    /**
     * Winner is an int that stays 0 when the key is absent; the values it takes are not
     * interpreted here.
     */
    @SerializedName("winner")
    private int winner;

    /**
     * The getters return the stored values directly. For the list fields this is the same list
     * instance the object holds, so changes a caller makes show up here too.
     */
    public int getGuestCoachId() {
        return guestCoachId;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestCoachPic() {
        return guestCoachPic;
    }

    public List<MatchLineupEventItem> getGuestEventList() {
        return guestEventList;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    public int getGuestFormationHistoryDrawNum() {
        return guestFormationHistoryDrawNum;
    }

    public int getGuestFormationHistoryLoseNum() {
        return guestFormationHistoryLoseNum;
    }

    public int getGuestFormationHistoryWinNum() {
        return guestFormationHistoryWinNum;
    }

    public String getGuestMarketValue() {
        return guestMarketValue;
    }

    public int getGuestTeamId() {
        return guestTeamId;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public List<MatchLineupItemBean> getGuestTeamMatchLineupList() {
        return guestTeamMatchLineupList;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHasLineup() {
        return hasLineup;
    }

    public int getHostCoachId() {
        return hostCoachId;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostCoachPic() {
        return hostCoachPic;
    }

    public List<MatchLineupEventItem> getHostEventList() {
        return hostEventList;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public int getHostFormationHistoryDrawNum() {
        return hostFormationHistoryDrawNum;
    }

    public int getHostFormationHistoryLoseNum() {
        return hostFormationHistoryLoseNum;
    }

    public int getHostFormationHistoryWinNum() {
        return hostFormationHistoryWinNum;
    }

    public String getHostMarketValue() {
        return hostMarketValue;
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public List<MatchLineupItemBean> getHostTeamMatchLineupList() {
        return hostTeamMatchLineupList;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public int getId() {
        return id;
    }

    public long getMatchTime() {
        return matchTime;
    }

    /**
     * The string field is parsed through StringParser.toLong on every call, and no result is
     * cached. The getter therefore returns long while the field and its setter use String; for
     * example, setting "1700000000" makes this getter return 1700000000L.
     */
    public long getMatchTimeTimestamp() {
        return StringParser.toLong(matchTimeTimestamp);
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getRefereeId() {
        return refereeId;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public int getSportId() {
        return sportId;
    }

    /**
     * The runtime type of the value depends on what the JSON held, so a caller must check the type
     * before casting.
     */
    public Object getStadiumId() {
        return stadiumId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public int getWinner() {
        return winner;
    }

    /**
     * The setters assign without checking or copying anything. Gson fills fields by reflection, so
     * these are called only from application code.
     */
    public void setGuestCoachId(int guestCoachId) {
        this.guestCoachId = guestCoachId;
    }

    public void setGuestCoachName(String guestCoachName) {
        this.guestCoachName = guestCoachName;
    }

    public void setGuestCoachPic(String guestCoachPic) {
        this.guestCoachPic = guestCoachPic;
    }

    public void setGuestEventList(List<MatchLineupEventItem> guestEventList) {
        this.guestEventList = guestEventList;
    }

    public void setGuestFormation(String guestFormation) {
        this.guestFormation = guestFormation;
    }

    public void setGuestFormationHistoryDrawNum(int guestFormationHistoryDrawNum) {
        this.guestFormationHistoryDrawNum = guestFormationHistoryDrawNum;
    }

    public void setGuestFormationHistoryLoseNum(int guestFormationHistoryLoseNum) {
        this.guestFormationHistoryLoseNum = guestFormationHistoryLoseNum;
    }

    public void setGuestFormationHistoryWinNum(int guestFormationHistoryWinNum) {
        this.guestFormationHistoryWinNum = guestFormationHistoryWinNum;
    }

    public void setGuestMarketValue(String guestMarketValue) {
        this.guestMarketValue = guestMarketValue;
    }

    public void setGuestTeamId(int guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public void setGuestTeamMatchLineupList(List<MatchLineupItemBean> guestTeamMatchLineupList) {
        this.guestTeamMatchLineupList = guestTeamMatchLineupList;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHasLineup(String hasLineup) {
        this.hasLineup = hasLineup;
    }

    public void setHostCoachId(int hostCoachId) {
        this.hostCoachId = hostCoachId;
    }

    public void setHostCoachName(String hostCoachName) {
        this.hostCoachName = hostCoachName;
    }

    public void setHostCoachPic(String hostCoachPic) {
        this.hostCoachPic = hostCoachPic;
    }

    public void setHostEventList(List<MatchLineupEventItem> hostEventList) {
        this.hostEventList = hostEventList;
    }

    public void setHostFormation(String hostFormation) {
        this.hostFormation = hostFormation;
    }

    public void setHostFormationHistoryDrawNum(int hostFormationHistoryDrawNum) {
        this.hostFormationHistoryDrawNum = hostFormationHistoryDrawNum;
    }

    public void setHostFormationHistoryLoseNum(int hostFormationHistoryLoseNum) {
        this.hostFormationHistoryLoseNum = hostFormationHistoryLoseNum;
    }

    public void setHostFormationHistoryWinNum(int hostFormationHistoryWinNum) {
        this.hostFormationHistoryWinNum = hostFormationHistoryWinNum;
    }

    public void setHostMarketValue(String hostMarketValue) {
        this.hostMarketValue = hostMarketValue;
    }

    public void setHostTeamId(int hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public void setHostTeamMatchLineupList(List<MatchLineupItemBean> hostTeamMatchLineupList) {
        this.hostTeamMatchLineupList = hostTeamMatchLineupList;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * Takes the raw text, matching the field. A value that StringParser cannot parse only shows up
     * later, when getMatchTimeTimestamp is called.
     */
    public void setMatchTimeTimestamp(String matchTimeTimestamp) {
        this.matchTimeTimestamp = matchTimeTimestamp;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setRefereeId(int refereeId) {
        this.refereeId = refereeId;
    }

    public void setRefereeName(String refereeName) {
        this.refereeName = refereeName;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setStadiumId(Object stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }
}
