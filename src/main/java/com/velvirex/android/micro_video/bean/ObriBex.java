/*
 * Gson-mapped short-video record whose private fields are filled from the JSON names given in
 * @SerializedName, with a nested author record. Both classes are Serializable, so a video can
 * travel in a Bundle or an Intent extra. Most fields are read-only. The like flag, like count,
 * favorite flag and author follow flag have setters, which the detail screen calls after the
 * server confirms a change, so a loaded item stays current without a reload.
 */
package com.velvirex.android.micro_video.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 小视频
 */
public class ObriBex implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("title")
    private String title;
    @SerializedName("coverPicture")
    private String coverPicture;
    /** The video's address (保存 downloads it). */
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("high")
    private int high;
    /**
     * Counts arrive as strings and are shown as given; setLikeCount replaces likeCount with the
     * server's number after a like or unlike.
     */
    @SerializedName("pageViews")
    private String pageViews;
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("sharesCount")
    private String sharesCount;
    /**
     * Reflects the viewer's like; setLike flips it only after a successful request, and a double
     * tap likes only while it is false.
     */
    @SerializedName("isLike")
    private boolean isLike;
    /** Whether the viewer has it in 我的收藏. */
    @SerializedName("isFavorites")
    private boolean isFavorites;
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("user")
    private User user;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getSharesCount() {
        return sharesCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public User getUser() {
        return user;
    }

    /**
     * 小视频作者
     */
    public static class User implements Serializable {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        /** Whether the viewer follows this author. */
        @SerializedName("attentionStatus")
        private boolean attentionStatus;
        public String getNickname() {
            return nickname;
        }
        public String getHeadImgUrl() {
            return headImgUrl;
        }
        public boolean isAttentionStatus() {
            return attentionStatus;
        }
        /**
         * Each loaded video holds its own author object, so a follow or unfollow updates this flag
         * on every loaded video with the same userId.
         */
        public void setAttentionStatus(boolean attentionStatus) {
            this.attentionStatus = attentionStatus;
        }
    }
}
