package com.velvirex.android.ltty3.model;

/**
 * 地图数据: a CS map, how often it was played, and the CT and T side win rates.
 */
public class MapRankingBean {
    public String mapLogoUrl;
    public String mapName;
    public int matchCount;
    public String adWRCt;
    public String adWRT;
}
