package com.velvirex.android.common.im.entity;

/**
 * <p>足球技术统计推送</p>
 * The statistics of one football match; the match id is stamped by the parser (PsBean).
 */
public class FootballStatisticsSoccer extends PsBean {
    /**
     * 角球 (主队 team1, 客队 team2)
     */
    private ScoreBean cornerKicks;

    public ScoreBean getCornerKicks() {
        return cornerKicks;
    }
}
