/*
 * Holds one basketball player's profile and match line as public fields with no logic; the profile
 * values are strings and every statistic is an int that stays 0 when not set.
 */
package com.velvirex.android.common.data.bean;

/**
 * <p>篮球球员详情</p>
 * A player's profile (picture, name, age, height, weight) and line of the match.
 */
public class BasketballPlayerInfoDetail {
    public String urlPic;
    public String name;
    public String age;
    public String height;
    public String weight;
    /**
     * 得分
     */
    public int point;
    /**
     * 上场时间
     */
    public int playTime;
    /**
     * Each shot kind is kept as an attempted and a made count.
     */
    public int freeThrowAttempted;
    public int freeThrowMade;
    public int twoPointAttempted;
    public int twoPointMade;
    public int threePointAttempted;
    public int threePointMade;
    public int fieldGoalAttempted;
    public int fieldGoalMade;
    public int defensiveRebound;
    public int offensiveRebound;
    public int assist;
    public int block;
    public int turnover;
    public int steal;
    public int foul;
    public int plusMinus;
}
