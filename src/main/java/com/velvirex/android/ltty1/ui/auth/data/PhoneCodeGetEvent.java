/*
 * Carries the result of a request for an SMS verification code; Gson fills errCode, errMsg and
 * state from JSON keys of the same names, and callers compare state with FAILURE or SUCCESS.
 */
package com.velvirex.android.ltty1.ui.auth.data;

import com.google.gson.annotations.SerializedName;

/**
 * 获取短信验证码返回事件
 *
 */

public class PhoneCodeGetEvent {

    public static final int FAILURE = -1;
    public static final int SUCCESS = 0;

    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("state")
    private int state;

    /**
     * Only state is set here, so errCode stays 0 and errMsg stays null until a setter or Gson
     * fills them.
     */
    public PhoneCodeGetEvent(int state) {
        this.state = state;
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
