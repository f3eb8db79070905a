package com.velvirex.android.gee;

import com.google.gson.annotations.SerializedName;

/**
 * 请求用来作业务校验之用
 */
public class GeeValidateCheck {
    /**
     * 极验二次校验表单名称
     */
    @SerializedName("geeChallenge")
    private String geeChallenge;

    /**
     * 极验二次校验表单名称
     */
    @SerializedName("geeValidate")
    private String geeValidate;

    /**
     * 极验二次校验表单名称
     */
    @SerializedName("geeSeccode")
    private String geeSeccode;

    /**
     * 极验二次校验表单名称
     */
    @SerializedName("geeOffline")
    private String geeOffline;

    /**
     * 极验二次校验表单名称
     */
    @SerializedName("geeCodeId")
    private String geeCodeId;
}
