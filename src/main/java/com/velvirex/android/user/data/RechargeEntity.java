/*
 * Result of creating a recharge order. payParams is kept as one raw string, and the nested
 * PayParamsBean is the shape its WeChat JSON parses into, while DataBean holds third-party pay
 * page links. retCode and retMsg report the outcome of the call.
 */
package com.velvirex.android.user.data;

/**
 * 创建充值订单的结果: 支付订单号及支付参数(微信为 json, 支付宝为订单串)
 */
public class RechargeEntity {
    private String payOrderId;
    /**
     * One string for every channel; its format differs by channel, so it is not parsed here.
     */
    private String payParams;
    private String retCode;
    private String retMsg;
    /**
     * Null unless the response has a data object.
     */
    private DataBean data;

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 第三方渠道的支付页地址: KJ_H5, KJ_ALIPAY_WAPH5, KJ_WX_MINI 及 KJ_KJZFXD 用 pay_url, 其余渠道用 payUrl
     */
    public static class DataBean {
        private String pay_url;
        private String payUrl;

        public String getPay_url() {
            return pay_url;
        }

        public String getPayUrl() {
            return payUrl;
        }
    }

    /**
     * 微信 App 支付参数
     */
    public static class PayParamsBean {
        /**
         * Unlike the bean in OrderPayParamsEntity, this one has no packageValue field.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
