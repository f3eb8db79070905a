/*
 * Holds the author of a 料 detail page: the AuthorVo fields without the weekly hit and return
 * rates. It is Serializable, and every field is a nullable string, counts included.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * 料详情的作者
 */
public class MaterialDetailAuthor implements Serializable {
    private String userId;
    private String nickname;
    private String headUrl;
    /**
     * 连红 and the weekly counts are text, so parse them before comparing.
     */
    private String continuousRed;
    private String weekNum;
    private String weekWinCount;
    private String platformLabel;
    private String levelLabel;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContinuousRed() {
        return continuousRed;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public String getWeekWinCount() {
        return weekWinCount;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public String getLevelLabel() {
        return levelLabel;
    }
}
