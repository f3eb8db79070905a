/*
 * A live stream tied to a match: anchor id and nickname, live title, head and live images, and a
 * scan count kept as a string, all read-only through getters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class MatchLiveEntity {

    private String anchorId;
    private String liveHeadImage;
    private String liveImage;
    private String liveTitle;
    private String nickname;
    private String scanCount;

    public String getAnchorId() {
        return anchorId;
    }

    public String getLiveHeadImage() {
        return liveHeadImage;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScanCount() {
        return scanCount;
    }
}
