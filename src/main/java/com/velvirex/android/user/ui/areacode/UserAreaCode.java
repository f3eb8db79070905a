/*
 * Gson fills it by the field names level, itemType and flag, and SortListUtil also builds letter
 * headers from it. getFlag returns level, getName returns flag, and getCategory and getItemType
 * both return itemType, which picks the row layout.
 */
package com.velvirex.android.user.ui.areacode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserAreaCode implements MultiItemEntity {
    /**
     * 区号
     */
    private int level;
    /**
     * 条目类型
     */
    private int itemType;
    /**
     * 国家名字
     */
    private String flag;

    public int getFlag() {
        return this.level;
    }

    public int getCategory(){
        return this.itemType;
    }

    public String getName() {
        return this.flag;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String type) {
        this.flag = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
