/*
 * Carries nine ranking thresholds as strings, three per list: a limit, a lowest hit or response
 * figure, and a lowest weekly publish count. Every getter wraps its field in DefaultV.nonNull, and
 * any numeric parsing is left to callers.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialRankRule {

    /**
     * All nine fields start as null, and the setters store whatever is passed without validation
     * or trimming.
     */
    private String hitrowListLimit, hitrowListLowestHitrowTimes, hitrowListLowestWeeklyPublish,
            responseListLimit, responseListLowestResponserate, responseListLowestWeeklyPublish,
            adWRListLimit, adWRListLowestHitrate, adWRListLowestWeeklyPublish;

    public String getHitrowListLimit() {
        return DefaultV.nonNull(hitrowListLimit);
    }

    public String getHitrowListLowestHitrowTimes() {
        return DefaultV.nonNull(hitrowListLowestHitrowTimes);
    }

    public String getHitrowListLowestWeeklyPublish() {
        return DefaultV.nonNull(hitrowListLowestWeeklyPublish);
    }

    public String getResponseListLimit() {
        return DefaultV.nonNull(responseListLimit);
    }

    public String getResponseListLowestResponserate() {
        return DefaultV.nonNull(responseListLowestResponserate);
    }

    public String getResponseListLowestWeeklyPublish() {
        return DefaultV.nonNull(responseListLowestWeeklyPublish);
    }

    /**
     * Accessors for this third group use the WRate names while the backing fields use adWR names.
     * Code that reads properties through accessors sees the WRate names, code that reads fields
     * directly sees the adWR names, and renaming either side must account for both.
     */
    public String getWRateListLimit() {
        return DefaultV.nonNull(adWRListLimit);
    }

    public String getWRateListLowestHitrate() {
        return DefaultV.nonNull(adWRListLowestHitrate);
    }

    public String getWRateListLowestWeeklyPublish() {
        return DefaultV.nonNull(adWRListLowestWeeklyPublish);
    }

    public void setHitrowListLimit(String hitrowListLimit) {
        this.hitrowListLimit = hitrowListLimit;
    }

    public void setHitrowListLowestHitrowTimes(String hitrowListLowestHitrowTimes) {
        this.hitrowListLowestHitrowTimes = hitrowListLowestHitrowTimes;
    }

    public void setHitrowListLowestWeeklyPublish(String hitrowListLowestWeeklyPublish) {
        this.hitrowListLowestWeeklyPublish = hitrowListLowestWeeklyPublish;
    }

    public void setResponseListLimit(String responseListLimit) {
        this.responseListLimit = responseListLimit;
    }

    public void setResponseListLowestResponserate(String responseListLowestResponserate) {
        this.responseListLowestResponserate = responseListLowestResponserate;
    }

    public void setResponseListLowestWeeklyPublish(String responseListLowestWeeklyPublish) {
        this.responseListLowestWeeklyPublish = responseListLowestWeeklyPublish;
    }

    /**
     * The parameter keeps the adWR field name although the method uses the WRate name.
     */
    public void setWRateListLimit(String adWRListLimit) {
        this.adWRListLimit = adWRListLimit;
    }

    public void setWRateListLowestHitrate(String adWRListLowestHitrate) {
        this.adWRListLowestHitrate = adWRListLowestHitrate;
    }

    public void setWRateListLowestWeeklyPublish(String adWRListLowestWeeklyPublish) {
        this.adWRListLowestWeeklyPublish = adWRListLowestWeeklyPublish;
    }
}
