/*
 * One match read by Gson, with getters only. Numbers missing from the JSON stay 0 and strings stay
 * null, so callers cannot tell an absent value from a real zero. Status comes both as a code and
 * as text in separate fields, and the two are not linked here.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 专题里的一场比赛
 */
public class MatchData {
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("leagueName")
    private String leagueName;
    /**
     * Kept as a long straight from the JSON, with no conversion in this class.
     */
    @SerializedName("matchTime")
    private long matchTime;
    @SerializedName("matchStatus")
    private int matchStatus;
    @SerializedName("matchStatusDesc")
    private String matchStatusDesc;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    /**
     * A score of 0 is also what a missing key gives, so 0 alone does not prove the score was sent;
     * the same holds for the guest score.
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    /**
     * An int flag rather than a boolean, so callers compare numbers; an absent key reads as 0.
     */
    @SerializedName("hasLive")
    private int hasLive;
    @SerializedName("lmtMode")
    private int lmtMode;

    public int getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHasLive() {
        return hasLive;
    }

    public int getLmtMode() {
        return lmtMode;
    }
}
