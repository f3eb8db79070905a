package com.velvirex.android.baselib.api.data;

/**
 * One stage or group of a basketball season (常规赛, 季后赛, a conference ...) whose standings can be
 * asked for: the group id the score list takes and its name.
 */
public class SeasonStageGroup {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
