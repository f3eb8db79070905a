/*
 * Carries one set of odds for a publish request: draw, hp, lose and win as strings, with their
 * playType. Each getter passes its field through DefaultV.nonNull, and each setter stores its
 * argument unchanged. It has the same shape as MaterialDetailOdd without matchId and prophecyId.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialPublishReqMatchOdd {

    private String draw;
    private String hp;
    private String lose;
    private String playType;
    private String win;

    public String getDraw() {
        return DefaultV.nonNull(draw);
    }

    public String getHp() {
        return DefaultV.nonNull(hp);
    }

    public String getLose() {
        return DefaultV.nonNull(lose);
    }

    public String getPlayType() {
        return DefaultV.nonNull(playType);
    }

    public String getWin() {
        return DefaultV.nonNull(win);
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setWin(String win) {
        this.win = win;
    }
}
