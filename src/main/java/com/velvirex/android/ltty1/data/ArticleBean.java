/*
 * A Gson-mapped article used as a list row. The annotated fields are filled from the JSON keys,
 * while itemType and htmlParseData are transient: code sets them after parsing, and both Gson and
 * Java serialization skip them. The getters expose the parsed values, and getItemType gives the
 * adapter the row type.
 */
package com.velvirex.android.ltty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableDetailBean;
import java.io.Serializable;
import java.util.List;

/**
 * 资讯详情正文
 */
public class ArticleBean implements MultiItemEntity, Serializable {
    /**
     * Kept as text, unlike userId, which is parsed as an int.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private int userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("preview")
    private String preview;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("coverPicture")
    private String coverPicture;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("webShareUrl")
    private String webShareUrl;
    @SerializedName("keywords")
    private String keywords;
    /**
     * Null when the JSON has no labels key.
     */
    @SerializedName("labels")
    private List<IndexLableDetailBean> labels;
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("commentStatus")
    private int commentStatus;
    @SerializedName("likeCount")
    private int likeCount;
    /**
     * The three booleans default to false when their keys are missing from the JSON.
     */
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("isFavorites")
    private boolean isFavorites;
    @SerializedName("isAttention")
    private boolean isAttention;
    /**
     * Zero after parsing or after Java deserialization, until setItemType assigns a row type.
     */
    private transient int itemType;
    /**
     * Null until setHtmlParseData is called, and lost again after a Serializable round trip, so it
     * has to be rebuilt.
     */
    private transient HtmlParseData htmlParseData;

    public String getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPreview() {
        return preview;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public List<IndexLableDetailBean> getLabels() {
        return labels;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public HtmlParseData getHtmlParseData() {
        return htmlParseData;
    }

    public void setHtmlParseData(HtmlParseData htmlParseData) {
        this.htmlParseData = htmlParseData;
    }

    /**
     * The multi-type adapter reads the row type through this, so setItemType must run before the
     * item is shown.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
