package com.velvirex.android.baselib.api.data;

public class TeamDataBasketPlayer {

    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
