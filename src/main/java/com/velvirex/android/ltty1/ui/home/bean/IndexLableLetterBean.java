/*
 * Read-only tag with an image link, filled by Gson, with the JSON key spelled "lable". Being
 * Serializable, it can sit in the label list of PublishVideoDataBean, which is Serializable too.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 发布资讯时可选的标签
 */
public class IndexLableLetterBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("lable")
    private String lable;
    @SerializedName("picUrl")
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
