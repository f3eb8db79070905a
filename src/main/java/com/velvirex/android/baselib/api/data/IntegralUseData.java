package com.velvirex.android.baselib.api.data;

public class IntegralUseData {

    private String desc;
    private String integralList;

    public String getDesc() {
        return desc;
    }

    public String getIntegralList() {
        return integralList;
    }

    public static class IntegralBean {

    }
}
