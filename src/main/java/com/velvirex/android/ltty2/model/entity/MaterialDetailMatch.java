package com.velvirex.android.ltty2.model.entity;

/**
 * 料详情中的一场比赛 and the odd the material picked on it.
 */
public class MaterialDetailMatch {
    private String sportId;
    private String matchTime;
    private MaterialDetailOdd matchOds;

    public String getSportId() {
        return sportId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public MaterialDetailOdd getMatchOds() {
        return matchOds;
    }
}
