package com.velvirex.android.baselib.entity;

public class MatchLibGroup {

    private String cnName;
    private boolean follow;
    public String id;
    public String isESport;
    public String isFollow;
    private String list;
    public String sportId;

    public String getCnName() {
        return cnName;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getList() {
        return list;
    }
}
