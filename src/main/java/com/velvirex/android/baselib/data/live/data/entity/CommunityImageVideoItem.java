package com.velvirex.android.baselib.data.live.data.entity;

public class CommunityImageVideoItem {

    public String filePath;
    private String item;
    private int itemType;
    public int type;

    public String getItem() {
        return item;
    }

    public int getItemType() {
        return itemType;
    }
}
