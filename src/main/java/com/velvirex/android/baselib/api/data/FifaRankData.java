package com.velvirex.android.baselib.api.data;

public class FifaRankData {

    public String point;
    public String prePoint;
    public String rank;
    public int rankChange;
    public String teamId;
    public String teamLogo;
    public String teamName;
}
