/*
 * Holds one comment on a news item as Gson reads it from JSON: the author, the text, up to three
 * image URLs, an optional video, and the like and reply counts. It is a MultiItemEntity whose item
 * type is always 1, so a multi-type list adapter can place comment rows among header and footer
 * rows. It is Serializable so it can be passed between screens. Only the avatar, like state, like
 * count and reply count have setters; every other field is read-only once parsed.
 */
package com.velvirex.android.ltty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 资讯评论
 */
public class CommitBean implements MultiItemEntity, Serializable {
    /**
     * The only numeric id here; replyId and userId are kept as strings.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("content")
    private String content;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("likeCount")
    private int likeCount;
    /**
     * Reply count under this comment, read from "sonNum"; setSonNum changes only this local copy.
     */
    @SerializedName("sonNum")
    private int sonNum;
    /**
     * The comment this one answers, nested as another CommitBean that Gson builds the same way; it
     * stays null when the JSON has no "parent" key.
     */
    @SerializedName("parent")
    private CommitBean parent;

    public int getId() {
        return id;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Like state and like count have separate setters, so a page that toggles a like must update
     * both itself to keep them consistent.
     */
    public void setLike(boolean like) {
        this.isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public CommitBean getParent() {
        return parent;
    }

    /**
     * 评论行的类型固定为 1
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
