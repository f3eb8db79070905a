/*
 * Spending history page: ResponseListBean provides the paging fields, with WallSpendListData as
 * the item type.
 */
package com.velvirex.android.user.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 消费记录分页
 */
public class WallSpendData extends ResponseListBean<WallSpendData.WallSpendListData> {

    /**
     * 一条消费记录
     */
    public static class WallSpendListData {
        private String flowTypeImg;
        private String flowTypeName;
        private String createTime;
        private String status;
        private String amount;

        public String getFlowTypeImg() {
            return flowTypeImg;
        }

        public String getFlowTypeName() {
            return flowTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter here; it lets a caller overwrite the status after the record is loaded.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }
    }
}
