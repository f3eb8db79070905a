/*
 * Pairs an id with a prophecy result. Both getters route through defaultValue, so they return an
 * empty string instead of null.
 */
package com.velvirex.android.ltty2.model.entity;

public class MaterialTrend {
    private String id;
    private String prophecyResult;

    public String getId() {
        return defaultValue(id);
    }

    public String getProphecyResult() {
        return defaultValue(prophecyResult);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    /**
     * Maps only null to the empty string; an empty or blank value passes through unchanged.
     */
    private String defaultValue(String value) {
        return value == null ? "" : value;
    }
}
