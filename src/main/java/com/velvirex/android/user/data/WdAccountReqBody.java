/*
 * Request body for binding or editing a withdrawal account, filled field by field through setters;
 * it mirrors WdAccount and adds a code field.
 */
package com.velvirex.android.user.data;

/**
 * 绑定/修改提现账户的请求体
 */
public class WdAccountReqBody {
    private String id;
    private String account;
    private String name;
    private String idCard;
    private String bankName;
    private String bankType;
    private String code;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    /**
     * The one field that WdAccount lacks; it is sent with the request.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
