/*
 * Holds a team's two names, cnName and enName, its logo URL and follow state, all read-only;
 * followFlag is a boolean, unlike LeagueInfo's int.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibTeamBaseInfo {

    private String cnName;
    private String enName;
    private boolean followFlag;
    private String logoUrl;

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
