/*
 * Gson-mapped, serializable record of one circle (id, name, background, icon, introduction) that
 * also serves as an item in a multi-type list.
 */
package com.velvirex.android.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热门圈子数据结构
 */
public class CircleHotItemBean implements Serializable, MultiItemEntity
{
    @SerializedName("id")
    public long             id;
    @SerializedName("circleName")
    public String           circleName;
    @SerializedName("backgroundMap")
    public String           backgroundMap;
    @SerializedName("icon")
    public String           icon;
    @SerializedName("circleBriefIntroduction")
    public String           circleBriefIntroduction;
    /**
     * itemViewType can come from JSON under the same key and be overwritten by setItemViewType;
     * getItemType returns the last value set, and a multi-type adapter picks the layout from it.
     */
    @SerializedName("itemViewType")
    private int             itemViewType;

    @Override
    public int getItemType()
    {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType)
    {
        this.itemViewType = itemViewType;
    }
}
