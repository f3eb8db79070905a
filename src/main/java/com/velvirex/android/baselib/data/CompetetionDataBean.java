package com.velvirex.android.baselib.data;

public class CompetetionDataBean {

    private String competetionTeamName;
    public String countryName;
    public String establishDate;
    private String headViewData;
    public String id;
    public String isFollow;
    public String logoUrl;
    public String playerAge;
    public String region;
    public String totalEarnings;
    public String tournamentRank;
    public String worldRank;

    public String getCompetetionTeamName() {
        return competetionTeamName;
    }

    public String getHeadViewData() {
        return headViewData;
    }

    public static class DataItem {

    }

    public static class DataType {

    }

    public static class MapData {

    }

    public static class MapDataChild {

    }

    public static class TeamPlayer {

    }
}
