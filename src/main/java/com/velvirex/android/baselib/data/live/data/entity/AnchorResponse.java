package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorResponse {

    public java.util.List<Object> list;
    public int totalCount;
    public int totalPage;
}
