package com.velvirex.android.baselib.api.data;

public class FootballPlayerTransferRecord {

    public String list;
    public String transferFee;
    public String transferFeeUnit;
}
