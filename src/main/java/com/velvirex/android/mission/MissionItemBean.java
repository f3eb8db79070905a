/*
 * Holds one mission record as parsed from JSON by Gson, with every field kept as a string under
 * the key named in its annotation. Only some fields have getters. groupName and groupType pass
 * through DefaultV.orDefault, while the other getters return the raw field. A raw field stays null
 * when its key was absent from the JSON.
 */
package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class MissionItemBean {

    /**
     * Each annotation fixes the JSON key, so renaming a field does not change which key it is read
     * from.
     */
    @SerializedName("businessTypeId")
    private String businessTypeId;
    @SerializedName("completed")
    private String completed;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("disable")
    private String disable;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupType")
    private String groupType;
    @SerializedName("id")
    private String id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("rewardAmount")
    private String rewardAmount;
    @SerializedName("rewardTypeId")
    private String rewardTypeId;
    @SerializedName("taskDesc")
    private String taskDesc;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("taskName")
    private String taskName;
    @SerializedName("taskTypeId")
    private String taskTypeId;
    @SerializedName("updateDate")
    private String updateDate;

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public String getCompleted() {
        return completed;
    }

    public String getGroupName() {
        return DefaultV.orDefault(groupName);
    }

    public String getGroupType() {
        return DefaultV.orDefault(groupType);
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }
}
