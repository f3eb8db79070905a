/*
 * One page of withdrawal records: pages is the page count as a string, and records holds the
 * entries for this page.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 提现记录分页
 */
public class RemittanceRecord {
    /**
     * A string, so callers convert it before comparing it with a page number.
     */
    private String pages;
    private List<RecordsBean> records;

    public String getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一条提现记录: 金额以分计, status 为状态文字与颜色数组的下标
     */
    public static class RecordsBean {
        private String account;
        private String createTime;
        /**
         * Cents as a long; for example, 1050 means 10.50.
         */
        private long money;
        private int status;

        public String getAccount() {
            return account;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
