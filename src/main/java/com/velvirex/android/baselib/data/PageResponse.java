package com.velvirex.android.baselib.data;

public class PageResponse {

}
