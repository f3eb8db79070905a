/*
 * Public-field holder for one tournament entry; its times and prize pool stay strings, and
 * isFollow is an int.
 */
package com.velvirex.android.baselib.data;

public class MatchDataItem {

    public String cityName;
    public String cnName;
    public String endTime;
    public String id;
    public int isFollow;
    public String logoUrl;
    public String pricePool;
    public String startTime;
}
