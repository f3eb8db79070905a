package com.velvirex.android.baselib.api.data;

public class IntegralBasketballUseData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc;

    public void setDesc(java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc) {
        this.desc = desc;
    }

    public static class IntegralBean {

    }
}
