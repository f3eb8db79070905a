/*
 * Request body that GeeApi turns into JSON with Gson. Its SerializedName keys are camelCase,
 * unlike the snake_case keys Gee4Utils reads from the captcha result. It has setters only, filled
 * from those four result fields.
 */
package com.velvirex.android.gee;

import com.google.gson.annotations.SerializedName;

public class GeeValidateCheckV4 {

    /**
     * 验证流水id
     */
    @SerializedName("lotNumber")
    private String lotNumber;

    /**
     * 验证结果
     */
    @SerializedName("captchaOutput")
    private String captchaOutput;

    /**
     * 生成时间
     */
    @SerializedName("genTime")
    private String genTime;

    /**
     * 验证通过令牌
     */
    @SerializedName("passToken")
    private String passToken;

    /**
     * @param captchaOutput 验证结果
     */
    public void setCaptchaOutput(String captchaOutput) {
        this.captchaOutput = captchaOutput;
    }

    /**
     * @param genTime 生成时间
     */
    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }

    /**
     * @param lotNumber 验证流水id
     */
    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    /**
     * @param passToken 验证通过令牌
     */
    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }
}
