/*
 * A list row that wraps the hot circles. Its item type defaults to 0, which equals
 * CommunityHotConstant.TYPE_HOT_CIRCLES, and getItemType returns it so a multi-type adapter can
 * pick the row's layout.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;

import java.util.List;

public class CommunityHotCircle implements MultiItemEntity {
    @SerializedName("hotCircleList")
    private List<CircleHotItemBean> hotCircleList;
    @SerializedName("itemViewType")
    private int itemViewType=0;

    public List<CircleHotItemBean> getHotCircleList() {
        return hotCircleList;
    }

    /**
     * Replaces the default, so the row can be shown with another registered layout type.
     */
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setHotCircleList(List<CircleHotItemBean> hotCircleList) {
        this.hotCircleList = hotCircleList;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
