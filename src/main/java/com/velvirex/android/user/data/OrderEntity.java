/*
 * Wraps a payment order query: the response's result object maps to the nested ResultBean, whose
 * getters expose the order. Amount, status and creation time are all strings, so callers must
 * parse them before using them as numbers.
 */
package com.velvirex.android.user.data;

/**
 * 支付订单查询结果
 */
public class OrderEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * 订单详情: 渠道、金额、状态、创建时间(毫秒)及渠道的支付信息 param1
     */
    public static class ResultBean {
        private String payOrderId;
        private String channelId;
        /**
         * The channel's payment payload as one raw string; OrderPayParamsEntity models its JSON
         * form for WeChat.
         */
        private String param1;
        private String qpLogo;
        private String body;
        private String amount;
        private String status;
        private String createTime;

        public String getPayOrderId() {
            return payOrderId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getParam1() {
            return param1;
        }

        public String getQpLogo() {
            return qpLogo;
        }

        public String getBody() {
            return body;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
