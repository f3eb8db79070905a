/*
 * Return code and message of a close or query order call, both kept as strings.
 */
package com.velvirex.android.user.data;

/**
 * 关闭/查询支付订单的结果
 */
public class OrderCloseEntity {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
