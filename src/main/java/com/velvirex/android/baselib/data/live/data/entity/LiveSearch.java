package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearch {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor> anchors;
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive> liveRooms;
    private java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> matchList;
    private String newsList;
    private String postList;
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

    public String getNewsList() {
        return newsList;
    }

    public String getPostList() {
        return postList;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.Teams> getTeamList() {
        return teamList;
    }
}
