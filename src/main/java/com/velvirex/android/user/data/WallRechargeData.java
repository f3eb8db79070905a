/*
 * Recharge history: the response's walletFlowVOIPage object maps to WalletFlowVOIPageBean, which
 * holds the total count and the page's RecordsBean entries. Every record field, including amount
 * and status, is a string.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 充值记录: 分页的钱包流水
 */
public class WallRechargeData {
    private WalletFlowVOIPageBean walletFlowVOIPage;

    public WalletFlowVOIPageBean getWalletFlowVOIPage() {
        return walletFlowVOIPage;
    }

    /**
     * Paging wrapper: total is a count held as an int, and records holds the entries of the
     * current page.
     */
    public static class WalletFlowVOIPageBean {
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * 一条充值记录
     */
    public static class RecordsBean {
        private String businessName;
        private String payOrderId;
        private String createTime;
        private String payType;
        /**
         * A string, so callers parse it before doing any arithmetic.
         */
        private String amount;
        private String status;

        public String getBusinessName() {
            return businessName;
        }

        public String getPayOrderId() {
            return payOrderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
