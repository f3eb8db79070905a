/*
 * Models a community post as Gson reads it, shared by post lists, post detail and the replies
 * under a post; many fields are public as well as having getters. It is a MultiItemEntity whose
 * row type comes from the transient itemViewType that a page sets, and a VoteContainer that may
 * carry a vote. The static clone makes an independent copy by writing the post to JSON and reading
 * it back on a worker thread, then handing the copy to a listener on the main thread. Transient
 * fields are left out of both that JSON round trip and Java serialization.
 */
package com.velvirex.android.ltty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteContainer;
import java.io.Serializable;
import java.util.List;

/**
 * 社区帖子（帖子列表、帖子详情及其回复共用）
 */
public class CommunityPost implements MultiItemEntity, Serializable, VoteContainer {
    /**
     * Public, so it can be read or written directly; setId writes the same field.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("postId")
    private String postId;
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("postUserId")
    private String postUserId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headImgUrl")
    public String headImgUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    public String content;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("postImgLists")
    private List<String> postImgLists;
    @SerializedName("webShareUrl")
    public String webShareUrl;
    @SerializedName("postDate")
    public String postDate;
    @SerializedName("createdDate")
    private String createdDate;
    /**
     * A long, unlike the other ids, which are strings; a missing key leaves it 0.
     */
    @SerializedName("circleId")
    public long circleId;
    @SerializedName("circleName")
    public String circleName;
    @SerializedName("circleIcon")
    public String circleIcon;
    @SerializedName("postType")
    private int postType;
    @SerializedName("status")
    public String status;
    @SerializedName("reviewStatus")
    private String reviewStatus;
    @SerializedName("commentStatus")
    private int commentStatus;
    @SerializedName("reviewed")
    private boolean reviewed;
    @SerializedName("isLike")
    public boolean isLike;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("sonNum")
    public int sonNum;
    @SerializedName("pageViews")
    private int pageViews;
    @SerializedName("isFavorites")
    private boolean isFavorites;
    @SerializedName("isAttention")
    private boolean isAttention;
    /**
     * Stays null when the post carries no vote; getVote and setVote read and write this same
     * public field.
     */
    @SerializedName("vote")
    public Vote vote;
    /**
     * A nested post that Gson builds recursively; clone copies it too, because the whole object
     * graph goes through JSON.
     */
    @SerializedName("latestPost")
    public CommunityPost latestPost;
    /**
     * Transient, so Gson skips it and Java deserialization resets it. It is null after clone and
     * after the post is passed as a Serializable, and must be set again where it is needed.
     */
    private transient String tempDate;
    /**
     * Also transient. A cloned or deserialized post reverts to 0, which is the default row style,
     * until setItemViewType is called again.
     */
    private transient int itemViewType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getPostImgLists() {
        return postImgLists;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleIcon() {
        return circleIcon;
    }

    public int getPostType() {
        return postType;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isLike() {
        return isLike;
    }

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

    public int getPageViews() {
        return pageViews;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        this.isFavorites = favorites;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        this.isAttention = attention;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public String getTempDate() {
        return tempDate;
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    /**
     * There is no getter for this field; the adapter reads it through getItemType.
     */
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * 在子线程深拷贝一份帖子（经 JSON 往返，不带本地的展示类型和分组日期），拷贝在主线程交给 listener
     */
    public static void clone(CommunityPost post, OnRxMainListener<CommunityPost> listener) {
        // The lambda's return value is what executeAsync delivers. Because the post is read on the
        // worker thread, changes made to it on the main thread during the copy may or may not
        // appear in the result.
        RxScheduler.executeAsync(() -> {
            Gson gson = new Gson();
            // The copy shares no objects with the original. Nested latestPost, vote and
            // postImgLists are rebuilt, so edits to the copy never reach the original. A new
            // default Gson is used on each call, and it drops the transient fields.
            return gson.fromJson(gson.toJson(post), CommunityPost.class);
        }, listener);
    }

    /**
     * 列表里的展示类型，由页面按需设置（0 为默认样式）
     */
    @Override
    public int getItemType() {
        // Returns 0 unless a page has called setItemViewType.
        return itemViewType;
    }
}
