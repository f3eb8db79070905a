/*
 * Holds the report catalogue as a list of records, each with an id, a name and a selection flag.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 举报的问题类型列表
 */
public class CatalogListBean {
    /**
     * Null until filled; getRecords returns it as is, with no empty-list fallback.
     */
    private List<CatalogListItemBean> records;

    public List<CatalogListItemBean> getRecords() {
        return records;
    }

    /**
     * 一个问题类型; status 为本地的选中状态
     */
    public static class CatalogListItemBean {
        private String id;
        private String catalogName;
        private boolean status;

        public String getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public boolean isStatus() {
            return status;
        }

        /**
         * The only setter, so selection is toggled in place on the item objects.
         */
        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
