package com.velvirex.android.baselib.data.match;

public class SearchScheduleListItemBean {

    public String guestTeamFullName;
    public String hostTeamFullName;
    public String matchId;

    public String getMatchId() {
        return matchId;
    }
}
