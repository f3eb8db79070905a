package com.velvirex.android.baselib.entity;

public class MatchStaticInfoEntity {

    public String anchorImg;
    public String aniUrl;
    public String enGuestTeamName;
    public String enHostTeamName;
    private String enLeagueName;
    public String fontColor;
    public String groupId;
    public String guestTeamLogo;
    public String guestTeamRank;
    public String hostTeamLogo;
    public String hostTeamRank;
    public String leagueLevelColor;
    public String leagueLogo;
    private String leagueName;
    public int level;
    public Integer matchId;
    public int seasonId;
    public String tcGuestTeamName;
    public String tcHostTeamName;
    private String tcLeagueName;

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTcLeagueName() {
        return tcLeagueName;
    }
}
