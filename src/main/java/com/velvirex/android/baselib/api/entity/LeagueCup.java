package com.velvirex.android.baselib.api.entity;

public class LeagueCup {

    private String groupName;
    private String stat;

    public String getGroupName() {
        return groupName;
    }

    public String getStat() {
        return stat;
    }
}
