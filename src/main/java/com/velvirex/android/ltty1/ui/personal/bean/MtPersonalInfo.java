/*
 * Extends the shared player profile with three extra JSON fields, each kept as a String and
 * reached only through plain getters and setters. Gson fills them by the annotated key names.
 */
package com.velvirex.android.ltty1.ui.personal.bean;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.data.PersonalInfo;

/**
 * 木头自媒体玩家基本信息实体类
 *
 */
public class MtPersonalInfo extends PersonalInfo {


    /**
     * 连续回答奖励
     */
    @SerializedName("continuousRed")
    private String continuousRed;
    /**
     * 赏金待收
     */
    @SerializedName("redNumber")
    private String redNumber;
    /**
     * 一周回答概率
     */
    @SerializedName("weekResponseRate")
    private String weekResponseRate;

    /**
     * Returns null when the JSON omitted the key, since no default is set; the other two getters
     * behave the same.
     */
    public String getContinuousRed() {
        return continuousRed;
    }

    public String getRedNumber() {
        return redNumber;
    }

    public String getWeekResponseRate() {
        return weekResponseRate;
    }

    public void setContinuousRed(String continuousRed) {
        this.continuousRed = continuousRed;
    }

    public void setRedNumber(String redNumber) {
        this.redNumber = redNumber;
    }

    public void setWeekResponseRate(String weekResponseRate) {
        this.weekResponseRate = weekResponseRate;
    }
}
