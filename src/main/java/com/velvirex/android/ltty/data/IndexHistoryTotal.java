/*
 * Holds the summary of a same-odds history: win, draw and lose counts and their rates, plus a flag
 * for whether it covers only the same league. Every value, counts included, is text.
 */
package com.velvirex.android.ltty.data;

/**
 * 同赔历史汇总: win / draw / lose counts and rates, over the same league ("1") or all.
 */
public class IndexHistoryTotal {
    /**
     * Compared as text: "1" means the same league only; any other value means all leagues.
     */
    private String isSameLeague;
    private String win;
    private String draw;
    private String lose;
    /**
     * Rates come as ready-made text and are not computed from the counts here.
     */
    private String wRate;
    private String drawRate;
    private String loseRate;

    public String getIsSameLeague() {
        return isSameLeague;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getWRate() {
        return wRate;
    }

    public String getDrawRate() {
        return drawRate;
    }

    public String getLoseRate() {
        return loseRate;
    }
}
