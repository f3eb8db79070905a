package com.velvirex.android.baselib.data;

public class HeroRankingBean {

    public static class DataItem {

    }
}
