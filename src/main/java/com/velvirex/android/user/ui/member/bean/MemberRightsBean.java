package com.velvirex.android.user.ui.member.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 权益说明的一行: itemType 1 为权益名称, 2 为权益描述
 */
public class MemberRightsBean implements MultiItemEntity {
    private int itemType;
    private String name;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
