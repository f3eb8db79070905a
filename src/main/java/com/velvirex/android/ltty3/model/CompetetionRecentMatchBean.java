package com.velvirex.android.ltty3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队近期比赛: one match of the team (tournament, time, both teams, score). Matches of one day and
 * tournament are gathered on the first of them: getMatchList holds its own match followed by those
 * added with addListItem.
 */
public class CompetetionRecentMatchBean {
    public String matchId;
    public String matchTime;
    public String tournamentName;
    public String tournamentLogo;
    public String homeTeamName;
    public String awayTeamName;
    public String hostLogo;
    public String awayLogo;
    public String hostScore;
    public String awayScore;
    public int bo;
    public int status;
    private List<MatchMainInfo> matchList;

    /**
     * 本场比赛的主要信息, as shown on one row of the group.
     */
    public MatchMainInfo getMatchMainInfo() {
        MatchMainInfo info = new MatchMainInfo();
        info.matchId = matchId;
        info.matchTime = matchTime;
        info.homeTeamName = homeTeamName;
        info.awayTeamName = awayTeamName;
        info.hostLogo = hostLogo;
        info.awayLogo = awayLogo;
        info.hostScore = hostScore;
        info.awayScore = awayScore;
        info.bo = bo;
        info.status = status;
        return info;
    }

    public void addListItem(MatchMainInfo info) {
        getMatchList().add(info);
    }

    public List<MatchMainInfo> getMatchList() {
        if (matchList == null) {
            matchList = new ArrayList<>();
            matchList.add(getMatchMainInfo());
        }
        return matchList;
    }

    /**
     * 一场比赛: teams, logos, score, BO and status.
     */
    public static class MatchMainInfo {
        public String matchId;
        public String matchTime;
        public String homeTeamName;
        public String awayTeamName;
        public String hostLogo;
        public String awayLogo;
        public String hostScore;
        public String awayScore;
        public int bo;
        public int status;
    }
}
