/*
 * Holds one set of odds for a match as strings (draw, hp, lose and win), tagged with matchId,
 * playType and prophecyId. It has the same odds fields as MaterialPublishReqMatchOdd, plus those
 * two ids. Each getter passes its field through DefaultV.nonNull, and each setter stores its
 * argument unchanged, null included.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialDetailOdd {

    /**
     * The odds values stay strings and are never parsed here, so any numeric check is up to the
     * caller.
     */
    private String draw;
    private String hp;
    private String lose;
    private String matchId;
    private String playType;
    private String prophecyId;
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

    public String getMatchId() {
        return DefaultV.nonNull(matchId);
    }

    public String getPlayType() {
        return DefaultV.nonNull(playType);
    }

    public String getProphecyId() {
        return DefaultV.nonNull(prophecyId);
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

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setProphecyId(String prophecyId) {
        this.prophecyId = prophecyId;
    }

    public void setWin(String win) {
        this.win = win;
    }
}
