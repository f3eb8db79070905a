/*
 * Groups three nested beans in one Serializable object: match, prophecy author and prophecy data.
 * Each getter returns the reference as it was set, so each is null until its setter runs.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * Java serialization of this object also needs each stored bean to be serializable when it is
 * written.
 */
public class MaterialDetailResBean implements Serializable {

    private MatchVOBean match;
    private ProphecyAuthorVOBean prophecyAuthorVO;
    private ProphecyVOBean prophecyVO;

    public MatchVOBean getMatch() {
        return match;
    }

    public ProphecyAuthorVOBean getProphecyAuthorVO() {
        return prophecyAuthorVO;
    }

    public ProphecyVOBean getProphecyVO() {
        return prophecyVO;
    }

    public void setMatch(MatchVOBean match) {
        this.match = match;
    }

    public void setProphecyAuthorVO(ProphecyAuthorVOBean prophecyAuthorVO) {
        this.prophecyAuthorVO = prophecyAuthorVO;
    }

    public void setProphecyVO(ProphecyVOBean prophecyVO) {
        this.prophecyVO = prophecyVO;
    }
}
