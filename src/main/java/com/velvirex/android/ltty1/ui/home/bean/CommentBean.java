/*
 * Page of comments filled by Gson from totalCount, totalPage and list. There are no setters, so
 * missing keys leave the counts at 0 and the list null. Each ListBean declares no fields of its
 * own.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 评论分页
 */
public class CommentBean {
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("list")
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条评论
     */
    public static class ListBean {
    }
}
