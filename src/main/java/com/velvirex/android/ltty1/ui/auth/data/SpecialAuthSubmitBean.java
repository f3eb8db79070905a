/*
 * Holds the reply to a special authentication submission; Gson maps errCode, errMsg and state from
 * keys of the same names, and state is compared with FAILURE or SUCCESS.
 */
package com.velvirex.android.ltty1.ui.auth.data;

import com.google.gson.annotations.SerializedName;

/**
 * 特殊认证提交返回实体类
 */

public class SpecialAuthSubmitBean {

    public static final int FAILURE = -1; //不成功
    public static final int SUCCESS = 0; //成功

    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("state")
    private int state;

    /**
     * errCode is left at 0 here, so a bean built in code reports only a state and a message.
     */
    public SpecialAuthSubmitBean(int state,String msg) {
        this.state = state;
        this.errMsg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getState() {
        return state;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setState(int state) {
        this.state = state;
    }
}
