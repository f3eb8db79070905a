package com.velvirex.android.baselib.data;

public class MatchRes {

    private String finish;
    private String going;
    private String uncoming;

    public String getFinish() {
        return finish;
    }

    public String getGoing() {
        return going;
    }

    public String getUncoming() {
        return uncoming;
    }
}
