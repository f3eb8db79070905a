/*
 * A recommendation item: anchor id, app image, a numeric match id, and an int match type and type,
 * all read-only. The numeric fields stay 0 until set.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class RecommendInfo {

    private String anchorId;
    private String appImage;
    private long matchId;
    private int matchType;
    private int type;

    public String getAnchorId() {
        return anchorId;
    }

    public String getAppImage() {
        return appImage;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getType() {
        return type;
    }
}
