package com.velvirex.android.ltty3.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 选手常用英雄; item type 1 is a hero row, 0 the header.
 */
public class PlayerDetailHeroData implements MultiItemEntity {
    public String heroLogo;
    public String heroName;
    public String playCount;
    public String adWR;
    public String winNum;
    public String loseNum;
    public String kda;
    public String kpr;
    public String dpr;
    public String apr;

    private int itemType;

    /**
     * A row as parsed from the server.
     */
    public PlayerDetailHeroData() {
        this(1);
    }

    public PlayerDetailHeroData(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
