package com.velvirex.android.baselib.api.data;

public class ScoreData {

    private String itemType;
    private String promotions;
    private String stat;

    public String getItemType() {
        return itemType;
    }

    public String getPromotions() {
        return promotions;
    }

    public String getStat() {
        return stat;
    }
}
