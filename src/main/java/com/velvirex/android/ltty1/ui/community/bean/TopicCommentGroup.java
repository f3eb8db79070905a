/*
 * Pairs a CommunityPost read from the JSON key "parent" with a TopicComment read from "son", using
 * the same keys as TopicCommentList.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.data.CommunityPost;

public class TopicCommentGroup{
    /**
     * The fields are package-private, so code in this package can read and set them directly
     * without the getters and setters.
     */
    @SerializedName("parent")
    CommunityPost parent;
    @SerializedName("son")
    TopicComment son;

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
