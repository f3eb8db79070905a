/*
 * Funds withdrawal history page: paging comes from ResponseListBean, with WdItemBean as the item
 * type holding amount, time and status strings.
 */
package com.velvirex.android.user.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 资金(提现)记录分页
 */
public class WdrawalListBean extends ResponseListBean<WdrawalListBean.WdItemBean> {

    /**
     * 一条提现记录: status "1" 成功, "0" 处理中, 其余失败
     */
    public static class WdItemBean {
        private String actualAmount;
        private String createTime;
        /**
         * A string, so it must be compared with equals, not with ==.
         */
        private String status;

        public String getActualAmount() {
            return actualAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
