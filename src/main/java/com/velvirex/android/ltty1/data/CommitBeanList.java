/*
 * One page of comments as read from JSON: the current page number, the page and item totals, and
 * the comments on this page. The totals come straight from the server; nothing here derives them
 * from the list size.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 资讯评论分页
 */
public class CommitBeanList {
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("totalCount")
    private int totalCount;
    /**
     * Gson leaves this null when the response has no "list" key, so callers must check it before
     * iterating.
     */
    @SerializedName("list")
    private List<CommitBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CommitBean> getList() {
        return list;
    }
}
