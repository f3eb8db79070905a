package com.velvirex.android.ltty2.model.entity;

/**
 * 料所选的指数: the play type and the win / draw / lose values, or the handicap (hp).
 */
public class ProphecyOdsVOBean {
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
