/*
 * Title rows and hero rows of a lineup list share one multi-item class. Item type, host flag,
 * color index and title have setters, so title rows can be filled in after parsing. The hero
 * fields (logo, name, pick, ban, win rate, KDA) have only getters and arrive from parsed data as
 * strings.
 */
package com.velvirex.android.ltty3.model.lol;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * MOBA阵容分布的一行: a team's title row (ListItemType.itemTypeDefault, hostFlag for the host) or one hero of its lineup with picks, bans, win rate and KDA.
 */
public class DotaBattle implements MultiItemEntity {
    private int itemType;
    private boolean hostFlag;
    /**
     * itemColorIndex is a plain int with no range check; it stays 0 until set.
     */
    private int itemColorIndex;
    private String title;
    private String logo;
    private String name;
    /**
     * Pick, ban, win rate and KDA stay strings and are shown without parsing or formatting.
     */
    private String pick;
    private String ban;
    private String wRate;
    private String kda;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public int getItemColorIndex() {
        return itemColorIndex;
    }

    public void setItemColorIndex(int itemColorIndex) {
        this.itemColorIndex = itemColorIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPick() {
        return pick;
    }

    public String getBan() {
        return ban;
    }

    public String getWRate() {
        return wRate;
    }

    public String getKda() {
        return kda;
    }
}
