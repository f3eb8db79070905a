package com.velvirex.android.baselib.entity;

public class MatchLibGroup {

    private String cnName;
    private boolean follow;
    public long id;
    public boolean isESport;
    public String isFollow;
    private java.util.List<com.velvirex.android.baselib.entity.MatchLib> list;
    public int sportId;

    public String getCnName() {
        return cnName;
    }

    public boolean isFollow() {
        return follow;
    }

    public java.util.List<com.velvirex.android.baselib.entity.MatchLib> getList() {
        return list;
    }
}
