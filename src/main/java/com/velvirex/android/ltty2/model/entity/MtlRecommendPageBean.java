/*
 * Wraps one page of MaterialData items. getList returns the stored reference unchanged, so it is
 * null when nothing was set.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MtlRecommendPageBean implements Serializable {
    private List<MaterialData> list;

    public List<MaterialData> getList() {
        return list;
    }

    public void setList(List<MaterialData> list) {
        this.list = list;
    }
}
