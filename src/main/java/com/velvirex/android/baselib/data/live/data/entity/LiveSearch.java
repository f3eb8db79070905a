package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearch {

    private String anchors;
    private String liveRooms;
    private String matchList;
    private String newsList;
    private String postList;
    private String teamList;

    public String getAnchors() {
        return anchors;
    }

    public String getLiveRooms() {
        return liveRooms;
    }

    public String getMatchList() {
        return matchList;
    }

    public String getNewsList() {
        return newsList;
    }

    public String getPostList() {
        return postList;
    }

    public String getTeamList() {
        return teamList;
    }
}
