/*
 * Result of a search, split into six lists: anchors, live rooms, matches, news, posts and teams,
 * each typed to its own record. Every list has a getter, but only newsList has a setter, so code
 * can swap the news results while the rest keep what they came with. Any list field is null until
 * something fills it, so callers check before iterating.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearch {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor> anchors;
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive> liveRooms;
    /**
     * Typed to the MatchInfo in the anchor entity package, not the MatchInfo declared beside this
     * class.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> matchList;
    private java.util.List<com.velvirex.android.ltty1.data.InfoNews> newsList;
    private java.util.List<com.velvirex.android.ltty1.data.CommunityPost> postList;
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.Teams> teamList;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor> getAnchors() {
        return anchors;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive> getLiveRooms() {
        return liveRooms;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> getMatchList() {
        return matchList;
    }

    public java.util.List<com.velvirex.android.ltty1.data.InfoNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(java.util.List<com.velvirex.android.ltty1.data.InfoNews> newsList) {
        this.newsList = newsList;
    }

    public java.util.List<com.velvirex.android.ltty1.data.CommunityPost> getPostList() {
        return postList;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.Teams> getTeamList() {
        return teamList;
    }
}
