package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the cash or consume mission table: its title, the reward (type id and amount as
 * strings) and the progress as completed and target counts.
 */
public class MissionAdapterUseDataBean {

    @SerializedName("title")
    private String title;
    @SerializedName("rewardTypeId")
    private String rewardTypeId;
    @SerializedName("rewardAmount")
    private String rewardAmount;
    @SerializedName("completedCount")
    private int completedCount;
    @SerializedName("targetCount")
    private int targetCount;

    public String getTitle() {
        return title;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getTargetCount() {
        return targetCount;
    }
}
