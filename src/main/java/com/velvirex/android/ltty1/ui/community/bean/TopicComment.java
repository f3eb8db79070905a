package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.data.CommunityPost;
import java.util.List;

/**
 * 帖子回复的分页
 */
public class TopicComment {
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("list")
    private List<CommunityPost> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CommunityPost> getList() {
        return list;
    }
}
