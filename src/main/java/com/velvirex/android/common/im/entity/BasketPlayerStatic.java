/*
 * Gson model for per-team player leaders. For home and away it holds the top assist, backboard and
 * score figures, each paired with a name field, giving twelve strings bound by @SerializedName.
 * Only getters are exposed, so the values are set by deserialization and cannot be changed through
 * this class afterwards.
 */
package com.velvirex.android.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class BasketPlayerStatic extends PsBean {
    /**
     * The figures are strings, not numbers, so a caller that compares or sums them must parse them
     * and handle null or non-numeric text.
     */
    @SerializedName("awayAssistMax")
    private String awayAssistMax;
    @SerializedName("awayAssistMaxName")
    private String awayAssistMaxName;
    @SerializedName("awayBackboardMax")
    private String awayBackboardMax;
    @SerializedName("awayBackboardMaxName")
    private String awayBackboardMaxName;
    @SerializedName("awayScoreMax")
    private String awayScoreMax;
    @SerializedName("awayScoreMaxName")
    private String awayScoreMaxName;
    @SerializedName("homeAssistMax")
    private String homeAssistMax;
    @SerializedName("homeAssistMaxName")
    private String homeAssistMaxName;
    @SerializedName("homeBackboardMax")
    private String homeBackboardMax;
    @SerializedName("homeBackboardMaxName")
    private String homeBackboardMaxName;
    @SerializedName("homeScoreMax")
    private String homeScoreMax;
    @SerializedName("homeScoreMaxName")
    private String homeScoreMaxName;

    /**
     * Each getter returns the raw field, which is null when the key was missing from the payload.
     */
    public String getHomeScoreMaxName() {
        return this.homeScoreMaxName;
    }

    public String getHomeScoreMax() {
        return this.homeScoreMax;
    }

    public String getAwayScoreMaxName() {
        return this.awayScoreMaxName;
    }

    public String getAwayScoreMax() {
        return this.awayScoreMax;
    }

    public String getHomeBackboardMaxName() {
        return this.homeBackboardMaxName;
    }

    public String getHomeBackboardMax() {
        return this.homeBackboardMax;
    }

    public String getAwayBackboardMaxName() {
        return this.awayBackboardMaxName;
    }

    public String getAwayBackboardMax() {
        return this.awayBackboardMax;
    }

    public String getHomeAssistMaxName() {
        return this.homeAssistMaxName;
    }

    public String getHomeAssistMax() {
        return this.homeAssistMax;
    }

    public String getAwayAssistMaxName() {
        return this.awayAssistMaxName;
    }

    public String getAwayAssistMax() {
        return this.awayAssistMax;
    }

    /**
     * Groups the twelve fields by score, backboard, then assist, with home before away and name
     * before value, rather than in declaration order. A field absent from the JSON prints as null
     * inside its quotes, and inherited PsBean fields are not included.
     */
    @Override
    public String toString() {
        return "BasketPlayerStatic{homeScoreMaxName='" + this.homeScoreMaxName + '\'' + ", homeScoreMax='" + this.homeScoreMax + '\'' + ", awayScoreMaxName='" + this.awayScoreMaxName + '\'' + ", awayScoreMax='" + this.awayScoreMax + '\'' + ", homeBackboardMaxName='" + this.homeBackboardMaxName + '\'' + ", homeBackboardMax='" + this.homeBackboardMax + '\'' + ", awayBackboardMaxName='" + this.awayBackboardMaxName + '\'' + ", awayBackboardMax='" + this.awayBackboardMax + '\'' + ", homeAssistMaxName='" + this.homeAssistMaxName + '\'' + ", homeAssistMax='" + this.homeAssistMax + '\'' + ", awayAssistMaxName='" + this.awayAssistMaxName + '\'' + ", awayAssistMax='" + this.awayAssistMax + '\'' + '}';
    }
}
