/*
 * Holds one group's name and the list of ScoreDataBean rows for that group, both read through
 * getters.
 */
package com.velvirex.android.baselib.api.entity;

public class LeagueCup {

    private String groupName;
    private java.util.List<com.velvirex.android.baselib.api.data.ScoreDataBean> stat;

    public String getGroupName() {
        return groupName;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.ScoreDataBean> getStat() {
        return stat;
    }
}
