/*
 * Wraps a list of ComitBookBean entries as a single body object.
 */
package com.velvirex.android.baselib.api.entity;

public class ComitBookReqBody {

    private java.util.List<com.velvirex.android.baselib.api.entity.ComitBookBean> comitBookList;

    public java.util.List<com.velvirex.android.baselib.api.entity.ComitBookBean> getComitBookList() {
        return comitBookList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getComitBookList.
     */
    public void setComitBookList(java.util.List<com.velvirex.android.baselib.api.entity.ComitBookBean> comitBookList) {
        this.comitBookList = comitBookList;
    }
}
