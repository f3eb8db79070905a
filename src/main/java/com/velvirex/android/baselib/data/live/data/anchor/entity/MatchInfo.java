package com.velvirex.android.baselib.data.live.data.anchor.entity;

public class MatchInfo {

}
