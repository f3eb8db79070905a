package com.velvirex.android.baselib.data.live.data.entity;

public class CommunityImageVideoItem {

    public String filePath;
    private String item;
    private String itemType;
    public String type;

    public String getItem() {
        return item;
    }

    public String getItemType() {
        return itemType;
    }
}
