package com.velvirex.android.ltty1.ui.community.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 封禁历史：分页在 page 里
 */
public class CommunityBlockData {
    @SerializedName("page")
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * 一页封禁记录
     */
    public static class PageBean {
        @SerializedName("totalPage")
        private int totalPage;
        @SerializedName("list")
        private List<CommunityBlockBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CommunityBlockBean> getList() {
            return list;
        }
    }
}
