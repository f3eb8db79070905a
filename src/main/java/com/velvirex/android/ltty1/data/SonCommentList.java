/*
 * Response for a comment's replies: the parent CommitBean plus a CommitBeanList page of its
 * replies. Either part is null when its key is missing.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;

/**
 * 评论的回复列表：被回复的评论和它的回复分页
 */
public class SonCommentList {
    @SerializedName("parent")
    private CommitBean parent;
    @SerializedName("sonComments")
    private CommitBeanList sonComments;

    public CommitBean getParent() {
        return parent;
    }

    public CommitBeanList getSonComments() {
        return sonComments;
    }
}
