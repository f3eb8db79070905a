/*
 * One page of invite records: pages is the page count as a string, and records lists each invited
 * user on this page.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 邀请记录分页
 */
public class VisitorRecord {
    private String pages;
    private List<RecordsBean> records;

    public String getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一位受邀用户: 手机号、注册时间及返佣(分)
     */
    public static class RecordsBean {
        private String mobile;
        private String createTsStr;
        /**
         * Cents as a long; for example, 250 is 2.50.
         */
        private long commiss;

        public String getMobile() {
            return mobile;
        }

        public String getCreateTsStr() {
            return createTsStr;
        }

        public long getCommiss() {
            return commiss;
        }
    }
}
