package com.velvirex.android.baselib.data.response;

public class MatchRelateResponse {

    public String going;
    public String uncoming;

    public String getGoing() {
        return going;
    }

    public String getUncoming() {
        return uncoming;
    }
}
