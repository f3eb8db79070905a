package com.velvirex.android.ltty3.model.dota;

/**
 * Dota/LOL选角: one hero banned (type 1) or picked (type 2) by a team, in draft order.
 */
public class DotaBanPick {
    private String teamId;
    private String heroName;
    private String heroLogo;
    private int type;
    private int order;

    public String getTeamId() {
        return teamId;
    }

    public String getHeroName() {
        return heroName;
    }

    public String getHeroLogo() {
        return heroLogo;
    }

    public int getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }
}
