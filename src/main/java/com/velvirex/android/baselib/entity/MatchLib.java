package com.velvirex.android.baselib.entity;

public class MatchLib {

    private String cnAlias;
    private String cnName;
    private boolean follow;
    private int isEdit;
    private String logo;
    private String logoUrl;
    private String seasonId;
    private int sortNum;
    private String sportType;
    private String tournamentId;
    private String type;
    private String userId;

    public String getCnAlias() {
        return cnAlias;
    }

    public String getCnName() {
        return cnName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getSportType() {
        return sportType;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getType() {
        return type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
