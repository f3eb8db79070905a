package com.velvirex.android.ltty1.ui.obribex;

/**
 * 评论列表页对点赞结果的处理
 */
public interface CommentHelper {

    /**
     * 第 position 条评论点赞成功
     */
    void onCommentPraised(int position);
}
