/*
 * Builds a score-list row from a live-search MatchInfo, so search results can reuse
 * MatchScheduleListItemBean.
 */
package com.velvirex.android.baselib.data.match;

public class SearchScheduleListItemBean extends MatchScheduleListItemBean {

    public SearchScheduleListItemBean() {
    }

    /**
     * A match found by the live search, as a row of the score lists.
     */
    public SearchScheduleListItemBean(com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo info) {
        // Only the id, sport, status, time, league, team names, logos and scores are copied. Every
        // other field keeps its default, such as statusCode 0.
        matchId = com.velvirex.android.baselib.utils.StringParser.toInt(info.getMatchId());
        sportType = com.velvirex.android.baselib.utils.StringParser.toInt(info.getSportType());
        // With statusCode left at 0, getSCString's result depends on this status alone: 2 goes
        // down the live branch, and 1 shows the start time.
        status = com.velvirex.android.baselib.utils.StringParser.toInt(info.getStatus());
        matchTime = com.velvirex.android.baselib.utils.StringParser.toLong(info.getMatchTime());
        leagueName = info.getLeagueName();
        hostTeamName = info.getHostTeamName();
        guestTeamName = info.getGuestTeamName();
        hostTeamLogo = info.getHostTeamLogo();
        guestTeamLogo = info.getGuestTeamLogo();
        hostTeamScore = com.velvirex.android.baselib.utils.StringParser.toInt(info.getHostTeamScore());
        guestTeamScore = com.velvirex.android.baselib.utils.StringParser.toInt(info.getGuestTeamScore());
    }
}
