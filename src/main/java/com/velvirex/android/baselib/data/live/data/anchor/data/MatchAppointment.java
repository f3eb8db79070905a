package com.velvirex.android.baselib.data.live.data.anchor.data;

public class MatchAppointment {

    public java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> list;
}
