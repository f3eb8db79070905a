/*
 * Read-only pair of a tab's display name and the season-id string that tab selects.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibTeamTabSelect {

    private String seasonIdArray;
    private String selectName;

    public String getSeasonIdArray() {
        return seasonIdArray;
    }

    public String getSelectName() {
        return selectName;
    }
}
