/*
 * Holds one entry of the bulletBlocks list, which Gson fills from JSON using each field's
 * @SerializedName key. It has only getters and setters, with no checks or logic. A key missing
 * from the JSON leaves its String field null.
 */
package com.velvirex.android.ltty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;

public class BulletBlocks {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("jumpId")
    private String jumpId;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("sportId")
    private String sportId;
    @SerializedName("matchId")
    private String matchId;
    /**
     * Primitive int, so an absent jumpType key leaves 0 rather than null, and callers cannot tell
     * a missing value from an explicit 0.
     */
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpId() {
        return jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
