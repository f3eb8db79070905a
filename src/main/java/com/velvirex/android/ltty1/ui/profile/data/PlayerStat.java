/*
 * Row model for the squad list, used both for player rows parsed by Gson and for section header
 * rows built in PlayerVM.groupBySection. getItemType selects the layout, and posSection picks the
 * position group a row belongs to. contentPos marks the first and last players of a group so the
 * view can style the group's edges. Of these three, only posSection comes from the JSON: itemType
 * and contentPos are transient and are set after parsing.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 球队阵容：类型 1 为球队行，2 为位置分组标题（posSection 1~5），3 为球员；contentPos 1/2 为分组里的首行/末行
 */
public class PlayerStat implements MultiItemEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("shirtNumber")
    private String shirtNumber;
    @SerializedName("position")
    private String position;
    @SerializedName("playerIn")
    private String playerIn;
    @SerializedName("goal")
    private String goal;
    @SerializedName("assist")
    private String assist;
    /**
     * groupBySection leaves out of the grouped list any row whose value falls outside 1 to 5.
     */
    @SerializedName("posSection")
    private int posSection;
    private transient int itemType;
    /**
     * 0 for middle rows. In a group with a single player, that row gets 1 and never 2.
     */
    private transient int contentPos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getPlayerIn() {
        return playerIn;
    }

    public String getGoal() {
        return goal;
    }

    public String getAssist() {
        return assist;
    }

    public int getPosSection() {
        return posSection;
    }

    public void setPosSection(int posSection) {
        this.posSection = posSection;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getContentPos() {
        return contentPos;
    }

    public void setContentPos(int contentPos) {
        this.contentPos = contentPos;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
