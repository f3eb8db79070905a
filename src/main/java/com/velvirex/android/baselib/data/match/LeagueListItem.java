package com.velvirex.android.baselib.data.match;

public class LeagueListItem {

    private String allLeagueName;
    public String isOpen;
    public String itemList;
    private String leagueLogo;
    public String leagueName;
    public String startPosition;

    public String getAllLeagueName() {
        return allLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }
}
