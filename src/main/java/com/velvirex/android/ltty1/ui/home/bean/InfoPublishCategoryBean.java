/*
 * Read-only category filled by Gson, with the ids and the name all kept as strings. It is
 * Serializable, so the draft in PublishVideoDataBean can hold it.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发布资讯时可选的分区：id 为分类 id，navId 为所属栏目 id，name 为显示的名字
 */
public class InfoPublishCategoryBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("navId")
    private String navId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNavId() {
        return navId;
    }
}
