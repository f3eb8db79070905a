package com.velvirex.android.baselib.api.data;

public class IntegralBasketballUseData {

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class IntegralBean {

    }
}
