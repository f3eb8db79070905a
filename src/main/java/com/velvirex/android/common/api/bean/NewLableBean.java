/*
 * Plain mutable holder for a label name and a URL, accessed only through its getters and setters;
 * both fields start as null.
 */
package com.velvirex.android.common.api.bean;

public class NewLableBean {
    private String lableName;
    private String url;

    public String getLableName() {
        return this.lableName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
