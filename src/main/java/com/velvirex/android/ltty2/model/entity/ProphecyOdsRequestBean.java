/*
 * Holds the odds picked when a 料 is published, with the same five string fields as
 * ProphecyOdsVOBean; it has getters only and no setters.
 */
package com.velvirex.android.ltty2.model.entity;

/**
 * 发布料时提交的指数: play type, win / draw / lose values and handicap.
 */
public class ProphecyOdsRequestBean {
    private String playType;
    private String win;
    private String draw;
    private String lose;
    private String hp;

    public String getPlayType() {
        return playType;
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

    public String getHp() {
        return hp;
    }
}
