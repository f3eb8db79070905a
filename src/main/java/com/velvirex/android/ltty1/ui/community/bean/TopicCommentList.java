/*
 * Holds a CommunityPost under "parent" and a TopicComment under "son". Unlike TopicCommentGroup,
 * its fields are private, so only the getters and setters can reach them.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.data.CommunityPost;

public class TopicCommentList  {

    @SerializedName("parent")
    private CommunityPost parent;

    @SerializedName("son")
    private TopicComment son;

    public CommunityPost getParent() {
        return parent;
    }


    public TopicComment getSon() {
        return son;
    }

    public void setParent(CommunityPost parent) {
        this.parent = parent;
    }

    public void setSon(TopicComment son) {
        this.son = son;
    }
}
