package com.velvirex.android.baselib.data.live.data.entity;

public class Anchor {

    private String bannerList;
    private String baseballMatch;
    private String basketballMatch;
    private String footballMatch;
    private String hotAnchorList;
    private String matchLiveList;
    private String rookieMatch;
    private String tennisMatch;

    public String getBannerList() {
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

    public String getHotAnchorList() {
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
