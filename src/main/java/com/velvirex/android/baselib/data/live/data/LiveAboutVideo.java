/*
 * Read-only card data for a related live stream: anchor id and heat, cover and head images, title
 * and nickname. All seven fields are strings with getters only, so this class gives callers no way
 * to change them.
 */
package com.velvirex.android.baselib.data.live.data;

public class LiveAboutVideo {

    private String anchorHot;
    private String anchorId;
    /**
     * Kept as a string rather than a boolean, so any check on it has to compare text.
     */
    private String isHide;
    private String liveHeadImage;
    private String liveImage;
    private String liveTitle;
    private String nickname;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getIsHide() {
        return isHide;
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
}
