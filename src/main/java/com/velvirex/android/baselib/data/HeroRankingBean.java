package com.velvirex.android.baselib.data;

public class HeroRankingBean {

    public static class DataItem {
        public String fistValue;
        public String secondValue;
        public String type;

    }
}
