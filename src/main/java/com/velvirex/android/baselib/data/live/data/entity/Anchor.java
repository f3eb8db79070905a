package com.velvirex.android.baselib.data.live.data.entity;

public class Anchor {

    private java.util.List<AnchorSpecial> bannerList;
    private String baseballMatch;
    private String basketballMatch;
    private String footballMatch;
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> hotAnchorList;
    private String matchLiveList;
    private String rookieMatch;
    private String tennisMatch;

    public java.util.List<AnchorSpecial> getBannerList() {
        return bannerList;
    }

    public String getBaseballMatch() {
        return baseballMatch;
    }

    public String getBasketballMatch() {
        return basketballMatch;
    }

    public String getFootballMatch() {
        return footballMatch;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> getHotAnchorList() {
        return hotAnchorList;
    }

    public String getMatchLiveList() {
        return matchLiveList;
    }

    public String getRookieMatch() {
        return rookieMatch;
    }

    public String getTennisMatch() {
        return tennisMatch;
    }
}
