package com.velvirex.android.common.im.entity;

/**
 * <p>足球比赛事件</p>
 * One event of a football match shown as a popup (red card, corner kick...): the counts of both
 * teams after it, the team it belongs to (1 host, otherwise guest), its type and the team names in
 * each language. Match and sport come from PsBean.
 */
public class EventBean extends PsBean {
    public int eventType;
    /**
     * 1 主队, 2 客队
     */
    public int team;
    public String homeTeamName;
    public String tcHostTeamName;
    public String enHomeTeamName;
    public String awayTeamName;
    public String tcAwayTeamName;
    public String enAwayTeamName;
    public int homeNum;
    public int awayNum;
    public int totalNum;
    /**
     * 事件发生时的比赛进行时间
     */
    public long occurTime;
    public long matchTime;

    public EventBean() {
    }

    public EventBean(int matchId, int team, String homeTeamName, String tcHostTeamName, String enHomeTeamName,
                     String awayTeamName, String tcAwayTeamName, String enAwayTeamName,
                     int homeNum, int awayNum, long occurTime, long matchTime) {
        this.matchId = matchId;
        this.team = team;
        this.homeTeamName = homeTeamName;
        this.tcHostTeamName = tcHostTeamName;
        this.enHomeTeamName = enHomeTeamName;
        this.awayTeamName = awayTeamName;
        this.tcAwayTeamName = tcAwayTeamName;
        this.enAwayTeamName = enAwayTeamName;
        this.homeNum = homeNum;
        this.awayNum = awayNum;
        this.totalNum = homeNum + awayNum;
        this.occurTime = occurTime;
        this.matchTime = matchTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getHomeNum() {
        return homeNum;
    }

    public int getAwayNum() {
        return awayNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
