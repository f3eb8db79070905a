package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 赛事筛选: the leagues that have matches that day, the hot ones first, then all of them grouped by
 * initial letter, each with its match count.
 */
public class MatchEventFilterResponse {
    private List<MatchFilterDataLeagueBean> hotLeague;
    private List<MatchFilterDataTitleListBean> leagueLetter;

    public List<MatchFilterDataLeagueBean> getHotLeague() {
        return hotLeague;
    }

    public List<MatchFilterDataTitleListBean> getLeagueLetter() {
        return leagueLetter;
    }
}
