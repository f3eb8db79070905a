package com.velvirex.android.common.thirdparty.paysdk;

/**
 * <p>支付宝支付参数</p>
 * The signed order string the server prepared for the Alipay app.
 */
public class AliPayBean extends PayBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
