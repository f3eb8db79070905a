/*
 * Bundles a match with its odds for display: a single playOdd, two OddInfoBean lists (ods and
 * jcOds) and a selectOdd list of MaterialOddViewModel cells. Only getPlayType goes through
 * DefaultV.nonNull. The other getters return their fields as stored, which are null until set.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MaterialPublishMatchViewModel {

    private MatchInfoBean match;
    private String playType;
    private OddInfoBean playOdd;
    private List<OddInfoBean> ods;
    private List<MaterialOddViewModel> selectOdd;
    private List<OddInfoBean> jcOds;

    public MatchInfoBean getMatch() {
        return match;
    }

    public List<OddInfoBean> getJcOds() {
        return jcOds;
    }

    public List<OddInfoBean> getOds() {
        return ods;
    }

    public OddInfoBean getPlayOdd() {
        return playOdd;
    }

    public String getPlayType() {
        return DefaultV.nonNull(playType);
    }

    public List<MaterialOddViewModel> getSelectOdd() {
        return selectOdd;
    }

    /**
     * Each list setter keeps the caller's list reference rather than copying it.
     */
    public void setJcOds(List<OddInfoBean> jcOds) {
        this.jcOds = jcOds;
    }

    public void setMatch(MatchInfoBean match) {
        this.match = match;
    }

    public void setOds(List<OddInfoBean> ods) {
        this.ods = ods;
    }

    public void setPlayOdd(OddInfoBean playOdd) {
        this.playOdd = playOdd;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setSelectOdd(List<MaterialOddViewModel> selectOdd) {
        this.selectOdd = selectOdd;
    }

}
