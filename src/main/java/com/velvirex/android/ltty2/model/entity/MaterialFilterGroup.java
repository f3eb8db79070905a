/*
 * Holds four lists of MaterialFilter named hot, jc, five and all. Each getter passes its list
 * through DefaultV.nonNull. Each setter keeps the caller's list reference, so later changes to
 * that list show through this object.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MaterialFilterGroup {
    /**
     * No list is created here; each one starts null until its setter runs.
     */
    private List<MaterialFilter> hot;
    private List<MaterialFilter> jc;
    private List<MaterialFilter> five;
    private List<MaterialFilter> all;

    public List<MaterialFilter> getAll() {
        return DefaultV.nonNull(all);
    }

    public List<MaterialFilter> getFive() {
        return DefaultV.nonNull(five);
    }

    public List<MaterialFilter> getHot() {
        return DefaultV.nonNull(hot);
    }

    public List<MaterialFilter> getJc() {
        return DefaultV.nonNull(jc);
    }

    public void setAll(List<MaterialFilter> all) {
        this.all = all;
    }

    public void setFive(List<MaterialFilter> five) {
        this.five = five;
    }

    public void setHot(List<MaterialFilter> hot) {
        this.hot = hot;
    }

    public void setJc(List<MaterialFilter> jc) {
        this.jc = jc;
    }
}
