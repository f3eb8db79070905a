package com.velvirex.android.ltty3.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 选手常用武器; item type 1 is a weapon row, 0 the header.
 */
public class PlayerDetailWeaponData implements MultiItemEntity {
    public String weaponLogo;
    public String weaponName;
    public String killCount;
    public String killRate;

    private int itemType;

    /**
     * A row as parsed from the server.
     */
    public PlayerDetailWeaponData() {
        this(1);
    }

    public PlayerDetailWeaponData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
