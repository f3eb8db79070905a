package com.velvirex.android.ltty3.model;

/**
 * 战队荣誉统计: how many firsts, seconds and thirds.
 */
public class CompetetionTeamHonorStatisticsBean {
    public String firstCount;
    public String secondCount;
    public String thirdCount;
}
