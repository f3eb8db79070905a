package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorFindHotData {

    private String itemType;

    public String getItemType() {
        return itemType;
    }
}
