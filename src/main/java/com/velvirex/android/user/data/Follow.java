/*
 * Holds one user of a follow or fan list. There are no setters, so fields keep Java defaults (null
 * or false) unless filled from outside the class.
 */
package com.velvirex.android.user.data;

/**
 * 关注/粉丝列表中的一位用户
 */
public class Follow {
    private String userId;
    private String nickname;
    private String headImgUrl;
    private boolean isAnchor;
    private boolean isAuthor;
    private boolean isAttention;
    /**
     * Read through isMutualConcern, while the other three flags use getIs-style getters.
     */
    private boolean mutualConcern;
    /**
     * The fans and post counts are strings, not numbers, and are null when never set.
     */
    private String fansCount;
    private String postCount;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public boolean getIsAnchor() {
        return isAnchor;
    }

    public boolean getIsAuthor() {
        return isAuthor;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public boolean isMutualConcern() {
        return mutualConcern;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getPostCount() {
        return postCount;
    }
}
