/*
 * Gson-mapped featured post for the community feed. getItemType returns itemViewType, which
 * defaults to 1 unless JSON supplies that key.
 */
package com.velvirex.android.ltty1.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class CommunityBestPost implements MultiItemEntity {
    @SerializedName("id")
    public int id;
    @SerializedName("circleId")
    public String circleId;
    @SerializedName("circleName")
    public String circleName;
    @SerializedName("content")
    public String content;
    @SerializedName("sorted")
    public int sorted;

    @SerializedName("itemViewType")
    private int itemViewType = 1;

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
