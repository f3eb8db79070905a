package com.velvirex.android.baselib.data.live.data.entity;

public class LuckyPkg {

    private String amount;
    private String duration;
    private String id;
    private String nickname;
    private String time;

    public String getAmount() {
        return amount;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }
}
