package com.velvirex.android.baselib.api.data;

public class IntegralBasketballUseData {

    public static class IntegralBean {

    }
}
