/*
 * Wraps a list of MaterialPublishReq under prophecyRequestList. The list is stored and returned by
 * reference and is null until set.
 */
package com.velvirex.android.ltty2.model.entity;

import java.util.List;

public class MaterialPublishReqList {
    private List<MaterialPublishReq> prophecyRequestList;

    public List<MaterialPublishReq> getProphecyRequestList() {
        return prophecyRequestList;
    }

    public void setProphecyRequestList(List<MaterialPublishReq> prophecyRequestList) {
        this.prophecyRequestList = prophecyRequestList;
    }
}
