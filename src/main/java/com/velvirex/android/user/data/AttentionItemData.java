/*
 * Holds one entry of a follow list. Every field is read through a getter. Only the fans count and
 * the follow state have setters, so callers can change those two on an existing entry without
 * rebuilding it.
 */
package com.velvirex.android.user.data;

/**
 * 关注列表条目: 关注的用户、主播或专家
 */
public class AttentionItemData {
    private String userId;
    private String anchorId;
    private String nickname;
    private String headImgUrl;
    /**
     * The fans, article and post counts are strings, so they are null when never set and must be
     * parsed before any arithmetic.
     */
    private String fansCount;
    private String articleCount;
    private String postCount;
    /**
     * The consecutive, new and weekly counts are ints, so they read 0 when never set.
     */
    private int continuousRed;
    private String levelImg;
    private String levelLabel;
    private String platformLabel;
    private String liveStatus;
    private int newCount;
    private int weekCount;
    private int weekWinCount;
    /**
     * Read through isIsAttention and written through setIsAttention; false until set.
     */
    private boolean isAttention;

    public String getUserId() {
        return userId;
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

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public String getPostCount() {
        return postCount;
    }

    public int getContinuousRed() {
        return continuousRed;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWeekWinCount() {
        return weekWinCount;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }
}
