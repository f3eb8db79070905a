/*
 * Wraps a single odds list; getOds returns that list itself, or null before setOds has run.
 */
package com.velvirex.android.ltty2.model.entity;

import java.util.List;

public class GetOds {

    private List<OddInfoBean> ods;

    public List<OddInfoBean> getOds() {
        return ods;
    }

    public void setOds(List<OddInfoBean> ods) {
        this.ods = ods;
    }
}
