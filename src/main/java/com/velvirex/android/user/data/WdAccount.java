/*
 * A saved withdrawal account as returned by the server; bankName and bankType describe bank cards,
 * and id matches the id field of WdAccountReqBody.
 */
package com.velvirex.android.user.data;

/**
 * 提现账户: 支付宝或银行卡
 */
public class WdAccount {
    private String id;
    private String account;
    private String name;
    private String idCard;
    private String bankName;
    private String bankType;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }
}
