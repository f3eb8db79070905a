package com.velvirex.android.ltty.data;

import java.io.Serializable;
import java.util.List;

/**
 * 同赔历史: the past matches that had the same odds, with their win/draw/lose tally and rates,
 * and the odds values (value0, valuex, value1) they were found by.
 */
public class IndexHistoryData implements Serializable {
    public List<IndexHistoryItem> list;
    private int win;
    private int draw;
    private int lose;
    private String wRate;
    private String drawRate;
    private String loseRate;
    private String value0;
    private String valuex;
    private String value1;

    public int getWin() {
        return win;
    }

    public int getDraw() {
        return draw;
    }

    public int getLose() {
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

    public String getValue0() {
        return value0;
    }

    public String getValuex() {
        return valuex;
    }

    public void setValuex(String valuex) {
        this.valuex = valuex;
    }

    public String getValue1() {
        return value1;
    }
}
