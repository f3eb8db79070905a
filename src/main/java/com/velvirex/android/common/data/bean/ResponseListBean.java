package com.velvirex.android.common.data.bean;

import java.util.List;

/**
 * A page of a paged list answer: the items of this page, the page asked for and its size, and
 * the totals over all pages.
 */
public class ResponseListBean<T> {

    public List<T> list;
    public int pageNum;
    public int pageSize;
    public int totalCount;
    public int totalPage;

    public List<T> getList() {
        return list;
    }
}
