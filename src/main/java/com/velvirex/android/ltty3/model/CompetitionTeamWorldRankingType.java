package com.velvirex.android.ltty3.model;

/**
 * 世界排名的榜单类型
 */
public class CompetitionTeamWorldRankingType {
    /**
     * 赛区 id, sent as "regionId" when the ranking is loaded (0 = all regions)
     */
    public int id;
    /**
     * 名称
     */
    public String value;
}
