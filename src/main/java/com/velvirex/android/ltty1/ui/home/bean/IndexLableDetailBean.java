/*
 * Read-only tag filled by Gson, with the JSON key spelled "lable". Being Serializable, it can be
 * carried in intents and bundles.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 资讯详情的标签
 */
public class IndexLableDetailBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("lable")
    private String lable;

    public String getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }
}
