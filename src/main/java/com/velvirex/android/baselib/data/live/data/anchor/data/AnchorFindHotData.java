package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorFindHotData {

    private int itemType;

    public int getItemType() {
        return itemType;
    }
}
