/*
 * Holds the sections of the anchor home answer: banners, hot anchors, a live match list, and match
 * lists for baseball, basketball, football, tennis and a rookie group. Each list field starts as a
 * new empty ArrayList. Only matchLiveList can be replaced through a setter; the rest have getters
 * only. Every getter returns the stored list itself rather than a copy, so changes a caller makes
 * to it show up here.
 */
package com.velvirex.android.baselib.data.live.data.entity;

/** The anchor home answer; a list the server leaves out reads as empty, as the live pages expect. */
public class Anchor {

    private java.util.List<AnchorSpecial> bannerList = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> baseballMatch = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> basketballMatch = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> footballMatch = new java.util.ArrayList<>();
    /**
     * Holds AnchorHot entries rather than the AnchorInfo used by the match lists.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHot> hotAnchorList = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> matchLiveList = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> rookieMatch = new java.util.ArrayList<>();
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> tennisMatch = new java.util.ArrayList<>();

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

    /**
     * Stores the given reference as is. Passing null replaces the empty default, and
     * getMatchLiveList then returns null.
     */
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
