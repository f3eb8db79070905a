package com.velvirex.android.user.data;

/**
 * 创建充值订单的结果: 支付订单号及支付参数(微信为 json, 支付宝为订单串)
 */
public class RechargeEntity {
    private String payOrderId;
    private String payParams;
    private String retCode;
    private String retMsg;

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

    /**
     * 微信 App 支付参数
     */
    public static class PayParamsBean {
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
