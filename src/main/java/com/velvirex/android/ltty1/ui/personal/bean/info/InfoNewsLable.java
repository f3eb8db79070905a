/*
 * Describes one news label entry parsed from JSON, with display text, a picture URL, reference and
 * type values, and the id of its news item. Every field, including type and the numeric-looking
 * ids, is kept as a String, so callers must parse any numbers themselves.
 */
package com.velvirex.android.ltty1.ui.personal.bean.info;

import com.google.gson.annotations.SerializedName;

/**
 * 木头自媒体资讯类型
 *
 */
public class InfoNewsLable {

    /**
     * picUrl :
     * lable : 音乐
     * referId : 0
     * type : 1
     * newsId : 19891208501047632
     */

    @SerializedName("id")
    private String id;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("lable")
    private String lable;
    /**
     * Kept as text even where the sample shows 0; Gson also accepts a JSON number here and stores
     * its text.
     */
    @SerializedName("referId")
    private String referId;
    @SerializedName("type")
    private String type;
    @SerializedName("newsId")
    private String newsId;

    public String getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getReferId() {
        return referId;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
