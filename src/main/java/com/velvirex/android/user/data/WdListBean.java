/*
 * One page of withdrawal records: pageNum and totalPage are ints, and each QzRecordsBean keeps its
 * fields as strings. Its status, once parsed to an int, can be looked up in QzWdStatus.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 球钻提现记录分页
 */
public class WdListBean {
    private int pageNum;
    private int totalPage;
    private List<QzRecordsBean> records;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<QzRecordsBean> getRecords() {
        return records;
    }

    /**
     * 一条提现记录: 金额以分计, 失败时 remark 为原因
     */
    public static class QzRecordsBean {
        private String orderNo;
        private String createTime;
        private String amount;
        private String status;
        /**
         * Public with no getter; read directly to get the failure reason.
         */
        public String remark;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
