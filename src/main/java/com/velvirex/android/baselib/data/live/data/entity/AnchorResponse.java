package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorResponse {

    public String list;
    public String totalCount;
    public String totalPage;
}
