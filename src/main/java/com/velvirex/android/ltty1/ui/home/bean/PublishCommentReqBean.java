/*
 * Request body that Gson turns into JSON under the names shown. Every field is a String, counts
 * and dates included. Callers fill it through setters. id, mainCommentId, commentType, userId,
 * nickName, likeCount and the audit fields have setters only, so they can be written but not read
 * back from this object. It is Serializable, so it can be passed in an intent or bundle.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 发表评论的请求体：评论的资讯、回复的评论、资源类型、内容和图片/视频
 */
public class PublishCommentReqBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("newsId")
    private String newsId;
    /**
     * replyId and mainCommentId go out under separate keys and can both be set on one request.
     */
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("mainCommentId")
    private String mainCommentId;
    @SerializedName("commentType")
    private String commentType;
    /**
     * type and commentType are two separate keys, and each is sent as whatever string was set.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    /**
     * A count sent as text, so a caller holding an int must convert it first.
     */
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("createdBy")
    private String createdBy;
    /**
     * Dates and audit names are plain strings, sent exactly as set.
     */
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    /**
     * Up to three images use three fixed slots rather than a list; any unused slot stays null.
     */
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    /**
     * The video and its cover address are set separately, and each stays null unless set.
     */
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setMainCommentId(String mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
