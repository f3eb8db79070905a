/*
 * A list row that wraps a list of CommunityBestPost. Its item type defaults to 1, which matches
 * CommunityHotConstant.TYPE_BEST_POST, and a multi-type adapter uses it to choose the row's
 * layout.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityBestPostList implements MultiItemEntity {
    @SerializedName("bestPosts")
    List<CommunityBestPost> bestPosts;
    @SerializedName("itemViewType")
    private int itemViewType=1;


    public List<CommunityBestPost> getBestPosts() {
        return bestPosts;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setBestPosts(List<CommunityBestPost> bestPosts) {
        this.bestPosts = bestPosts;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
