package com.velvirex.android.baselib.data.match;

public class SearchScheduleListItemBean extends MatchScheduleListItemBean {

    public String guestTeamFullName;
    public String hostTeamFullName;
    public int matchId;

    public int getMatchId() {
        return matchId;
    }
}
