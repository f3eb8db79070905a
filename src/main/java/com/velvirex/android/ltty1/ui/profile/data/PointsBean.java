/*
 * Row model for a standings table, where group title rows and team rows share this class and
 * getItemType chooses the layout. Points and counts are public ints filled by Gson. itemType and
 * contentPos are transient, so they stay 0 until the code that builds the list sets them.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 积分榜：类型 1 为分组标题，2 为球队行；contentPos 1/2 为分组里的首行/末行
 */
public class PointsBean implements MultiItemEntity {
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("rank")
    public int rank;
    @SerializedName("teamName")
    public String teamName;
    @SerializedName("winNum")
    public int winNum;
    @SerializedName("drawNum")
    public int drawNum;
    @SerializedName("loseNum")
    public int loseNum;
    @SerializedName("score")
    public int score;
    @SerializedName("isNormal")
    public boolean isNormal;
    private transient int itemType;
    private transient int contentPos;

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
