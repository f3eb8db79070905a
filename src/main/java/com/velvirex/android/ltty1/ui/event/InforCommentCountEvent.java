/*
 * Carries the changes a comment detail page reports back, and offers getters only. The int fields
 * default to 0. The Boolean flags can be null, meaning not reported, and need a null check before
 * unboxing.
 */
package com.velvirex.android.ltty1.ui.event;

/**
 * 评论详情页返回时带回的变化：回复数、点赞、是否回复过等
 */
public class InforCommentCountEvent {
    private int commentId;
    private int postId;
    private int count;
    private int commentCount;
    private int replyCount;
    private Boolean hasReply;
    private Boolean replied;
    private Boolean liked;
    private Boolean updated;

    public int getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Boolean getHasReply() {
        return hasReply;
    }

    public Boolean getReplied() {
        return replied;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Boolean getUpdated() {
        return updated;
    }
}
