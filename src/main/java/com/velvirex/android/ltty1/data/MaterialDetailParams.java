/*
 * Serializable parameters for the material detail page. The one-argument constructor sets only the
 * id. showVideo and fromActivityHasCode have no setters, so with either constructor they stay
 * false and 0.
 */
package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 有料详情页参数
 */
public class MaterialDetailParams implements Serializable {
    private String id;
    private boolean showVideo;
    private int fromActivityHasCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getFromActivityHasCode() {
        return fromActivityHasCode;
    }

    public MaterialDetailParams() {
    }
    public MaterialDetailParams(String id) {
        this.id = id;
    }
}
