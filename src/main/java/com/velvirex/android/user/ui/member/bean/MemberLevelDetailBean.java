package com.velvirex.android.user.ui.member.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 会员等级说明左列的一行: itemType 1 为表头, 2 为等级名
 */
public class MemberLevelDetailBean implements MultiItemEntity {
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
