/*
 * Server-parsed group of match-library entries under one name, with an int follow flag that
 * isFollow() reads as true only for 1.
 */
package com.velvirex.android.baselib.entity;

public class MatchLibGroup {

    private String cnName;
    public long id;
    public boolean isESport;
    /** 1 when the group is followed, else 0. */
    public int isFollow;
    private java.util.List<com.velvirex.android.baselib.entity.MatchLib> list;
    public int sportId;

    public String getCnName() {
        return cnName;
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public java.util.List<com.velvirex.android.baselib.entity.MatchLib> getList() {
        return list;
    }
}
