/*
 * Bundles three season comparisons, WRate, attack and defend, each an item with two teams' names,
 * logos and descriptions.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibInfoSeasonTeamStat {

    /**
     * Read-only: the three items have getters but no setters; any may be null.
     */
    private com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem WRate;
    private com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem attack;
    private com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem defend;

    public com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem getWRate() {
        return WRate;
    }

    public com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem getAttack() {
        return attack;
    }

    public com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem getDefend() {
        return defend;
    }
}
