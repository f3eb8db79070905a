/*
 * A mutable holder for the comment, like and share counts and the like state shown under a news
 * item or post. The no-argument constructor leaves all counts at 0 and isLike false.
 */
package com.velvirex.android.ltty1.data;

/**
 * 资讯/帖子底部的评论、点赞、分享计数
 */
public class InfoFunctionItemData {
    public int commentCount;
    public int likeCount;
    public int shareCount;
    public boolean isLike;

    public InfoFunctionItemData() {
    }
    public InfoFunctionItemData(int commentCount, int likeCount, int shareCount, boolean isLike) {
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.isLike = isLike;
    }
}
