/*
 * A user's home-page profile as Gson reads it: identity, images, role flags, and a counter for
 * each section of the page. The role flags mix types. isEditor, isProphecyAuthor and isNewsAdmin
 * are ints compared against 1, while isAnchor, isAuthor and isAttention are booleans, so each is
 * parsed by Gson's rules for its own Java type. Only id, userId and attention have setters; every
 * counter is read-only once parsed. AnchorApplyInfoHelper reads isAnchor from this object to
 * report whether the current user is already an anchor.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 个人主页资料与各栏目计数
 */
public class PersonalInfo implements Serializable {
    /**
     * Both id and userId are read from their own keys and can be replaced independently through
     * their setters.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("background")
    private String background;
    @SerializedName("personalDesc")
    private String personalDesc;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("levelImg")
    private String levelImg;
    /**
     * Read from the "nobiliyImg" key exactly as spelled; renaming the field keeps working only
     * while the annotation stays the same.
     */
    @SerializedName("nobiliyImg")
    private String nobiliyImg;
    @SerializedName("wealthLevelImg")
    private String wealthLevelImg;
    /**
     * An int flag, whereas the nested author in InfoNews uses the same key with 1 meaning
     * editor-published.
     */
    @SerializedName("isEditor")
    private int isEditor;
    @SerializedName("isProphecyAuthor")
    private int isProphecyAuthor;
    /**
     * 1 表示资讯管理员
     */
    @SerializedName("isNewsAdmin")
    private int isNewsAdmin;
    @SerializedName("isAnchor")
    private boolean isAnchor;
    @SerializedName("isAuthor")
    private boolean isAuthor;
    @SerializedName("isAttention")
    private boolean isAttention;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("focusCount")
    private int focusCount;
    @SerializedName("articleCount")
    private int articleCount;
    @SerializedName("dynamicCount")
    private int dynamicCount;
    @SerializedName("postCount")
    private int postCount;
    @SerializedName("commentCount")
    private int commentCount;
    /**
     * Taken from its own key and not derived from commentCount; the two can differ.
     */
    @SerializedName("commentAndReplyCount")
    private int commentAndReplyCount;
    @SerializedName("favoriteCount")
    private int favoriteCount;
    @SerializedName("footprintCount")
    private int footprintCount;
    @SerializedName("informationCount")
    private int informationCount;
    @SerializedName("videoCount")
    private int videoCount;
    /**
     * The news-specific counters come from separate keys from favoriteCount and footprintCount,
     * and nothing here keeps them in step.
     */
    @SerializedName("newsCommentCount")
    private int newsCommentCount;
    @SerializedName("newsFavoriteCount")
    private int newsFavoriteCount;
    @SerializedName("newsFootprintCount")
    private int newsFootprintCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getBackground() {
        return background;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getNobiliyImg() {
        return nobiliyImg;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }

    public int getIsEditor() {
        return isEditor;
    }

    public int getIsProphecyAuthor() {
        return isProphecyAuthor;
    }

    public int getIsNewsAdmin() {
        return isNewsAdmin;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Changes only this local copy, for example after a follow toggle; nothing here sends the
     * change to the server.
     */
    public void setAttention(boolean attention) {
        this.isAttention = attention;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentAndReplyCount() {
        return commentAndReplyCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getFootprintCount() {
        return footprintCount;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getNewsCommentCount() {
        return newsCommentCount;
    }

    public int getNewsFavoriteCount() {
        return newsFavoriteCount;
    }

    public int getNewsFootprintCount() {
        return newsFootprintCount;
    }
}
