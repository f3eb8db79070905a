/*
 * Carries an anchor id, a play URL and a string-to-string map decoded by Gson. Getters return
 * fields as stored, with no null guard.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MaterialLiveEvent {

    @SerializedName("anchorId")
    private String anchorId;

    /**
     * Null when the JSON has no map key, so check before iterating.
     */
    @SerializedName("map")
    private Map<String, String> map;

    @SerializedName("playUrl")
    private String playUrl;

    public String getAnchorId() {
        return anchorId;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
