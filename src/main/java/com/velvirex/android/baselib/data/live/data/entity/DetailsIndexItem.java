package com.velvirex.android.baselib.data.live.data.entity;

public class DetailsIndexItem {

    public String data;
    public String playName;
}
