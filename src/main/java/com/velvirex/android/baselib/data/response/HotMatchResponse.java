package com.velvirex.android.baselib.data.response;

public class HotMatchResponse {

    public String matchIds;
    public String matches;
}
