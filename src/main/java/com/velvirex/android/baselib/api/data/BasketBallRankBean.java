package com.velvirex.android.baselib.api.data;

public class BasketBallRankBean {

    private String list;

    public String getList() {
        return list;
    }

    public static class ListDTO {

    }
}
