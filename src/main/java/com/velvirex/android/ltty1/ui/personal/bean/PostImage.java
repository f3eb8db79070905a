/*
 * Pairs an image URL with the id of the news item it belongs to; Gson maps both from JSON keys of
 * the same names.
 */
package com.velvirex.android.ltty1.ui.personal.bean;

import com.google.gson.annotations.SerializedName;

public class PostImage {

    @SerializedName("imgUrl")
    String imgUrl;
    @SerializedName("newsId")
    String newsId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
