package com.velvirex.android.ltty3.model;

/**
 * 世界排名的榜单类型
 */
public class CompetitionTeamWorldRankingType {
    /**
     * 名称
     */
    public String value;
}
