/*
 * Gson model of the signing config response. ResourceConfigApi.onSignKeyLoaded hands it to
 * SignKeyHelper, which stores it whole as JSON and also stores appId, imType and juggleAppId on
 * their own.
 */
package com.velvirex.android.common.api;

import com.google.gson.annotations.SerializedName;

public class SignKeyData {

    //域名 是否 强制加密传输
    @SerializedName("infoOpenFlag")
    private boolean infoOpenFlag = false;
    @SerializedName("infoPublicKey")
    private String infoPublicKey;
    //加密传输的同步时间
    @SerializedName("timeThreshold")
    private int timeThreshold;
    //秘钥ID
    @SerializedName("appId")
    private String appId;
    //当前对应的im平台
    @SerializedName("imType")
    private int imType;
    /**
     * Passed to SignKeyHelper.setJuggleAppId by onSignKeyLoaded. If the JSON lacks the key, it
     * stays null.
     */
    @SerializedName("juggleAppId")
    private String juggleAppId;

    public String getAppId() {
        return appId;
    }

    public int getImType() {
        return imType;
    }

    public String getInfoPublicKey() {
        return infoPublicKey;
    }

    public String getJuggleAppId() {
        return juggleAppId;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public boolean isInfoOpenFlag() {
        return infoOpenFlag;
    }

    @Override
    public String toString() {
        return "SignKeyData{" +
                "infoOpenFlag=" + infoOpenFlag +
                ", infoPublicKey='" + infoPublicKey + '\'' +
                ", timeThreshold=" + timeThreshold +
                ", appId='" + appId + '\'' +
                ", imType=" + imType +
                ", juggleAppId='" + juggleAppId + '\'' +
                '}';
    }
}
