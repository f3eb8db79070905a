/*
 * Holds one comparison bar row that Gson reads, and exposes it through the BarInfo getters. The
 * inherited type field picks the side: 1 gives the responding side's count, name, percent and
 * rate, and any other value gives the winning side's. The count and rate getters turn null or
 * empty text into "0" before returning it.
 */
package com.velvirex.android.ltty2.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialPlayBar extends BarInfo {

    /**
     * 应战场次
     */
    @SerializedName("responseCount")
    private String responseCount;
    /**
     * 应战方
     */
    @SerializedName("responseName")
    private String responseName;
    /**
     * 应战百分比
     */
    @SerializedName("responsePercent")
    private float responsePercent;
    /**
     * 应战率
     */
    @SerializedName("responseRate")
    private String responseRate;
    /**
     * Rate text for the winning side. getPercentName returns it through getWRate whenever type is
     * not 1.
     */
    @SerializedName("wRate")
    private String wRate;
    /**
     * 进攻方胜场
     */
    @SerializedName("winCount")
    private String winCount;
    /**
     * 进攻方
     */
    @SerializedName("winName")
    private String winName;
    /**
     * 进攻方百分比
     */
    @SerializedName("winPercent")
    private float winPercent;

    /**
     * Only the exact value 1 selects the response side; 0, 2 or any other type falls through to
     * the win side.
     */
    @Override
    public String getContent() {
        if (type == 1)
            return getResponseCount();
        else
            return getWinCount();
    }

    @Override
    public String getName() {
        if (type == 1)
            return getResponseName();
        else
            return getWinName();

    }

    @Override
    public float getPercent() {
        if (type == 1)
            return getResponsePercent();
        else
            return getWinPercent();
    }

    @Override
    public String getPercentName() {
        if (type == 1)
            return getResponseRate();
        else
            return getWRate();

    }

    public String getResponseCount() {
        // Null or empty text becomes "0" before the suffix is added, so "3" gives "3场" and a
        // missing count gives "0场".
        return (TextUtils.isEmpty(responseCount) ? "0" : responseCount) + "场";
    }

    public String getResponseName() {
        return DefaultV.nonNull(responseName);
    }

    /**
     * Returned without clamping or scaling. When the JSON omits it, the field keeps Java's default
     * of 0.
     */
    public float getResponsePercent() {
        return responsePercent;
    }

    public String getResponseRate() {
        // Unlike the count getters, this adds no suffix. Null or "" gives "0", and any other text
        // is returned as it is.
        return TextUtils.isEmpty(responseRate) ? "0" : responseRate;
    }

    public String getWRate() {
        return TextUtils.isEmpty(wRate) ? "0" : wRate;
    }

    public String getWinCount() {
        return (TextUtils.isEmpty(winCount) ? "0" : winCount) + "场";
    }

    public String getWinName() {
        return DefaultV.nonNull(winName);
    }

    public float getWinPercent() {
        return winPercent;
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public void setResponsePercent(float responsePercent) {
        this.responsePercent = responsePercent;
    }

    public void setResponseRate(String responseRate) {
        this.responseRate = responseRate;
    }

    public void setWRate(String wRate) {
        this.wRate = wRate;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }

    public void setWinPercent(float winPercent) {
        this.winPercent = winPercent;
    }
}
