package com.velvirex.android.common.data.bean;

/**
 * <p>足球教练资料</p>
 * A coach's name and picture and the logo of the team coached.
 */
public class FootballCoachInfo {
    private String name;
    private String picUrl;
    private String teamLogo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }
}
