package com.velvirex.android.baselib.api.data;

public class FootballLineupThisMatchData {

    public int currentType;
    public String downTimeList;
    public String events;
    public String name;
    public String playTimeTotal;
    public String position;
    public String shirtNumber;
    public String substitute;
    public String upTimeList;
}
