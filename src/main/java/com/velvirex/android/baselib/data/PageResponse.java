package com.velvirex.android.baselib.data;

import java.util.List;

/**
 * 分页接口返回: one page of a list, with the page number it holds and the number of pages there are.
 */
public class PageResponse<T> {
    private List<T> list;
    private int pageNum;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
