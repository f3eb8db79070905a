package com.velvirex.android.ltty.data;

public class MatchEventFilterResponse {
}
