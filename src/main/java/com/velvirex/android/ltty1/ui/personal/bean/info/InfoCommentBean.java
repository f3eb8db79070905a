/*
 * Models a comment or like record on a news item, parsed by Gson, with author, media, like state
 * and an optional nested parent of the same type. Several getters reconcile alternate fields: the
 * comment id falls back to replyId, the comment type can be derived from isCommentOrReply, the
 * news id falls back to originalId, and the title is stripped of paragraph tags and anything from
 * the first image tag on. The remaining accessors return fields unchanged.
 */
package com.velvirex.android.ltty1.ui.personal.bean.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资讯评论或点赞实体bean
 *
 */
public class InfoCommentBean {

    /**
     * Recursive: a parent can carry its own parent, so nesting depth follows whatever the JSON
     * holds.
     */
    @SerializedName("parent")
    private InfoCommentBean parent;
    @SerializedName("meReply")
    String meReply;
    @SerializedName("videoUrl")
    private String videoUrl;
    /**
     * Gson fills this from either mainCommentId or parentId; if both keys appear, the value read
     * last wins.
     */
    @SerializedName(alternate = {"parentId"}, value = "mainCommentId")
    private int mainCommentId;
    @SerializedName("imgUrl")
    private List<String> imgUrl;
    @SerializedName("userId")
    private String userId;
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("originalId")
    private String originalId;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("type")
    private int type;
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("sonNum")
    private int sonNum;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("isCommentOrReply")
    private int isCommentOrReply;
    @SerializedName("commentType")
    private int commentType;
    @SerializedName("commenId")
    private String commenId;
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;

    /**
     * Treats null, empty and the string "0" as no comment id and returns replyId instead, which
     * may itself be null; for example commenId "0" with replyId "57" yields "57".
     */
    public String getCommenId() {
        if (TextUtils.isEmpty(commenId) || commenId.equals("0")) {
            return replyId;
        }
        return commenId;
    }

    public int getCommentType() {
        // A positive isCommentOrReply takes precedence and is shifted down by one, so 1 yields 0
        // and 2 yields 1; zero or negative falls back to the stored commentType.
        if (isCommentOrReply > 0) {
            return isCommentOrReply - 1;
        }
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this bean.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public int getIsCommentOrReply() {
        return isCommentOrReply;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMainCommentId() {
        return mainCommentId;
    }

    public String getMeReply() {
        return meReply;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getNewsId() {
        // Falls back to originalId when newsId is null or empty.
        if (TextUtils.isEmpty(newsId)) {
            return getOriginalId();
        }
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOriginalId() {
        return originalId;
    }

    public InfoCommentBean getParent() {
        return parent;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getSonNum() {
        return sonNum;
    }

    public String getTitle() {
        // Null, empty and titles without an opening <p> are returned exactly as stored, even if
        // they contain image markup.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("<p>")) {
                // Removes every <p> and </p>, then cuts at the first "<img" so only text before
                // the first image remains; "<p>Hi<img src=x></p>" becomes "Hi<img src=x>" and then
                // "Hi".
                String r = title.replace("<p>", "").replaceAll("</p>", "");
                if (r.indexOf("<img") > -1) {
                    r = r.substring(0, r.indexOf("<img"));
                }
                return r;
            }
        }
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Reports the like flag as parsed, false when the key was absent.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setCommenId(String commenId) {
        this.commenId = commenId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public void setIsCommentOrReply(int isCommentOrReply) {
        this.isCommentOrReply = isCommentOrReply;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMainCommentId(int mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public void setMeReply(String meReply) {
        this.meReply = meReply;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setParent(InfoCommentBean parent) {
        this.parent = parent;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
