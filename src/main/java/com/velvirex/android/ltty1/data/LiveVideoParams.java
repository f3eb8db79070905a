/*
 * A Serializable bundle of the ids, title, cover and play URL used to open the anchor replay or
 * live video page. It is filled through setters before being passed to that page, and any field
 * left unset reads back as null.
 */
package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 打开主播回放/直播视频页的参数
 */
public class LiveVideoParams implements Serializable {
    private String userId;
    /**
     * Kept separate from userId; both are plain strings that this class never checks.
     */
    private String anchorId;
    private String recordId;
    private String title;
    private String thumbUrl;
    private String playUrl;
    private String leagueId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * leagueId has only a getter here, so callers of this class cannot set it through a setter.
     */
    public String getLeagueId() {
        return leagueId;
    }
}
