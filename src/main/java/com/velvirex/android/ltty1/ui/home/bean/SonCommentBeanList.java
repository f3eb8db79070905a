/*
 * Gson wrapper around the sonComments object; getSonComments returns null when that key is absent.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 二级评论：回复分页
 */
public class SonCommentBeanList {
    @SerializedName("sonComments")
    private CommentBean sonComments;

    public CommentBean getSonComments() {
        return sonComments;
    }
}
