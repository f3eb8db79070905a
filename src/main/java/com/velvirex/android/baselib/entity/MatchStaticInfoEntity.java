/*
 * Plain column holder with no logic; Room makes each public field a column, and the three getters
 * return the league name in its plain, en and tc forms.
 */
package com.velvirex.android.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the static part of a listed match (league, teams), keyed by match id.
 */
@Entity(tableName = "match_static_info")
public class MatchStaticInfoEntity {

    public String anchorImg;
    public String aniUrl;
    public String enGuestTeamName;
    public String enHostTeamName;
    public String enLeagueName;
    public String fontColor;
    public String groupId;
    public String guestTeamLogo;
    public String guestTeamRank;
    public String hostTeamLogo;
    public String hostTeamRank;
    public String leagueLevelColor;
    public String leagueLogo;
    public String leagueName;
    public int level;
    /**
     * The key is supplied by the caller, not generated, so rows of the same match share one key.
     */
    @PrimaryKey
    public Integer matchId;
    public int seasonId;
    public String tcGuestTeamName;
    public String tcHostTeamName;
    public String tcLeagueName;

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
