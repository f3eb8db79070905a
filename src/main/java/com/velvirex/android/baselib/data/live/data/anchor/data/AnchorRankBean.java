/*
 * One row of an anchor ranking: anchor and user ids, nickname, avatar, level logo, experience,
 * price, a show flag and a fans type, all strings. The no-argument constructor leaves every field
 * null. The two-argument one builds a row from just a name and an id.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorRankBean {

    private String anchorId;
    private String experience;
    /**
     * The only public field, so it can change directly as well as through setFansType.
     */
    public String fansType;
    private String headImageUrl;
    private String isShow;
    private String levelLogo;
    private String nickname;
    private String price;
    private String userId;

    public String getAnchorId() {
        return anchorId;
    }

    public String getExperience() {
        return experience;
    }

    public String getFansType() {
        return fansType;
    }

    public void setFansType(String fansType) {
        this.fansType = fansType;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getUserId() {
        return userId;
    }

    public AnchorRankBean() {
    }

    /**
     * A placeholder row: a name and an anchor id that marks it as no real anchor ("-100").
     */
    public AnchorRankBean(String nickname, String anchorId) {
        this.nickname = nickname;
        this.anchorId = anchorId;
        // Both flags get the text "0" so this row never carries null flags; experience, price,
        // avatar and the other fields stay null.
        this.isShow = "0";
        this.fansType = "0";
    }
}
