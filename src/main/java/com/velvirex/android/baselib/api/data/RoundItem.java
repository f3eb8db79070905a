package com.velvirex.android.baselib.api.data;

public class RoundItem {

    public String round;
}
