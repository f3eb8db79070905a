package com.velvirex.android.gee;

import com.google.gson.annotations.SerializedName;

/**
 * 用来初始化极验数据
 */
public class GeeValidateData {

    /**
     * 极验初始化表单名
     */
    @SerializedName("geeGt")
    private String geeGt;

    /**
     * 极验初始化表单名
     */
    @SerializedName("geeChallenge")
    private String geeChallenge;

    /**
     * 极验初始化表单名
     */
    @SerializedName("geeOffline")
    private String geeOffline;

    /**
     * 极验初始化表单名
     */
    @SerializedName("newCaptcha")
    private String newCaptcha;

    /**
     * 极验初始化表单名
     */
    @SerializedName("geeCodeId")
    private String geeCodeId;
}
