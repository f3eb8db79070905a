package com.velvirex.android.launcher.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * What a floating match player posts to reopen its match page: the match, how it was playing
 * (play type, url, start animation, extra values) and how to start the page.
 */
public class MatchLiveParams implements Serializable {

    private int matchId;
    private int sportType;
    private int from;
    private int flag;
    private int playType;
    private boolean openFullScreen;
    private boolean is45;
    private String playUrl;
    private String startAnimUrl;
    private Map<String, String> map;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        this.openFullScreen = openFullScreen;
    }

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
