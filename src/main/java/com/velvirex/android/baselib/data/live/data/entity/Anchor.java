package com.velvirex.android.baselib.data.live.data.entity;

public class Anchor {

    private java.util.List<AnchorSpecial> bannerList;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> baseballMatch;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> basketballMatch;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> footballMatch;
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> hotAnchorList;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> matchLiveList;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> rookieMatch;
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> tennisMatch;

    public java.util.List<AnchorSpecial> getBannerList() {
        return bannerList;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getBaseballMatch() {
        return baseballMatch;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getBasketballMatch() {
        return basketballMatch;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getFootballMatch() {
        return footballMatch;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> getHotAnchorList() {
        return hotAnchorList;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getMatchLiveList() {
        return matchLiveList;
    }

    public void setMatchLiveList(java.util.List<com.velvirex.android.anchor.AnchorInfo> matchLiveList) {
        this.matchLiveList = matchLiveList;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getRookieMatch() {
        return rookieMatch;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getTennisMatch() {
        return tennisMatch;
    }
}
