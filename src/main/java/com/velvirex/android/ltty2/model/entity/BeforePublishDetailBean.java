/*
 * Holds one match's info together with its odds list and a list of ProBean entries, as a plain
 * Serializable bean filled through setters.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class BeforePublishDetailBean implements Serializable {

    private MatchInfoBean match;

    private List<OddInfoBean> ods;

    private List<ProBean> prophecyList;

    public MatchInfoBean getMatch() {
        return match;
    }

    /**
     * Returns the stored list itself, not a copy, so it is null until setOds runs and edits by a
     * caller show up in this bean.
     */
    public List<OddInfoBean> getOds() {
        return ods;
    }

    public List<ProBean> getProphecyList() {
        return prophecyList;
    }

    public void setMatch(MatchInfoBean match) {
        this.match = match;
    }

    public void setOds(List<OddInfoBean> ods) {
        this.ods = ods;
    }

    public void setProphecyList(List<ProBean> prophecyList) {
        this.prophecyList = prophecyList;
    }
}
