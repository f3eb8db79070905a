/*
 * Bundles the user id, media type and review status sent as JSON when loading published news, all
 * held as Strings.
 */
package com.velvirex.android.ltty1.ui.personal.bean.info;

import com.google.gson.annotations.SerializedName;

/**
 * 木头自媒体加载资讯参数
 *
 */
public class InfoPublishLoadParams {

    /**
     * mediaType : 2
     * reviewStatus : 3
     */

    @SerializedName("userId")
    private String userId;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("reviewStatus")
    private String reviewStatus;

    /**
     * Stores the three arguments unchecked, so nulls pass through and, under Gson's default
     * settings, null fields are left out when serialized.
     */
    public InfoPublishLoadParams(String userId, String mediaType, String reviewStatus) {
        this.userId = userId;
        this.mediaType = mediaType;
        this.reviewStatus = reviewStatus;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
