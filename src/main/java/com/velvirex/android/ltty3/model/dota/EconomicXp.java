package com.velvirex.android.ltty3.model.dota;

/**
 * MOBA经济曲线的一点: the minute, and the host team's lead in gold and in experience (negative when behind).
 */
public class EconomicXp {
    private int time;
    private int economicDiff;
    private int xpDiff;

    public int getTime() {
        return time;
    }

    public int getEconomicDiff() {
        return economicDiff;
    }

    public int getXpDiff() {
        return xpDiff;
    }
}
