/*
 * Holds one group of a season's rounds: group id, group name and the group's RoundItem list, all
 * read-only; the list is returned as stored.
 */
package com.velvirex.android.baselib.api.data;

public class RoundInfo {

    private String groupId;
    private String groupName;
    private java.util.List<com.velvirex.android.baselib.api.data.RoundItem> roundList;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.RoundItem> getRoundList() {
        return roundList;
    }
}
