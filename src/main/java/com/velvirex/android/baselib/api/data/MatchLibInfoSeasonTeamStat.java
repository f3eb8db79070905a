package com.velvirex.android.baselib.api.data;

public class MatchLibInfoSeasonTeamStat {

    private String WRate;
    private String attack;
    private String defend;

    public String getWRate() {
        return WRate;
    }

    public String getAttack() {
        return attack;
    }

    public String getDefend() {
        return defend;
    }
}
