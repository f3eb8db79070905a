package com.velvirex.android.baselib.api.data;

public class RoundInfo {

    private String groupName;
    private String roundList;

    public String getGroupName() {
        return groupName;
    }

    public String getRoundList() {
        return roundList;
    }
}
