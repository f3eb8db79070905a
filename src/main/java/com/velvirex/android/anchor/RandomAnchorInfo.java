/*
 * Describes one anchor entry as decoded by Gson: live flag, league id, thumbnail, title and
 * playback address. String getters pass through DefaultV.nonNull. getLeagueId and getPlayUrl
 * return the raw field, so a missing key gives 0 or null.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class RandomAnchorInfo {

    @SerializedName("anchorId")
    private String anchorId;

    /**
     * The live flag is a string here, not an int or boolean as in MatchLiveAnchor, so compare it
     * as text.
     */
    @SerializedName("isLive")
    private String isLive;

    @SerializedName("leagueId")
    private int leagueId;

    /**
     * Despite the Url name, this holds a RecordAddrBean object, the same type MatchLiveAnchor
     * keeps in playAddr. The JSON value must be an object for Gson to decode it.
     */
    @SerializedName("playUrl")
    private AnchorRecordBean.RecordAddrBean playUrl;

    @SerializedName("recordId")
    private String recordId;

    @SerializedName("thumbUrl")
    private String thumbUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("userId")
    private String userId;

    public String getAnchorId() {
        return DefaultV.nonNull(anchorId);
    }

    public String getIsLive() {
        return DefaultV.nonNull(isLive);
    }

    public int getLeagueId() {
        return leagueId;
    }

    public AnchorRecordBean.RecordAddrBean getPlayUrl() {
        return playUrl;
    }

    public String getRecordId() {
        return DefaultV.nonNull(recordId);
    }

    public String getThumbUrl() {
        return DefaultV.nonNull(thumbUrl);
    }

    public String getTitle() {
        return DefaultV.nonNull(title);
    }

    public String getUserId() {
        return DefaultV.nonNull(userId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setPlayUrl(AnchorRecordBean.RecordAddrBean playUrl) {
        this.playUrl = playUrl;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
