package com.velvirex.android.baselib.data.match;

public class MatchOdsBean {

}
