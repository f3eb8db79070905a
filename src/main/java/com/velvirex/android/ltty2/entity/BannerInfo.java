/*
 * Abstract base for Gson-mapped banner entries. It stores a serialized default resource id and
 * leaves storage of the image URL, and any JSON key for it, to subclasses.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;

public abstract class BannerInfo {

    @SerializedName("defaultResId")
    protected int defaultResId;

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public abstract void setImgUrl(String imgUrl);

    public abstract String getImgUrl();
}
