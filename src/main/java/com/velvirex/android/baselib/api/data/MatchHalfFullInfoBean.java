package com.velvirex.android.baselib.api.data;

public class MatchHalfFullInfoBean {

    private String hostGuestType;

    public void setHostGuestType(String hostGuestType) {
        this.hostGuestType = hostGuestType;
    }
}
