package com.velvirex.android.baselib.api.data;

public class BasketballMatchStatistics {

    private String data;

    public String getData() {
        return data;
    }
}
