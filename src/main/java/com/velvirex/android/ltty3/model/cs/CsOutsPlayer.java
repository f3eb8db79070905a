/*
 * Title rows and player rows share one class and are told apart by itemType. Only the item type,
 * title, host flag and color index have setters, so those can be assigned after parsing. The
 * player's name, logo and stats have only getters and come from parsed data alone.
 */
package com.velvirex.android.ltty3.model.cs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * CS局内选手数据的一行: a team's title row (ListItemType.itemTypeDefault) or one player's kills, deaths, assists, ADR and rating.
 */
public class CsOutsPlayer implements MultiItemEntity {
    /**
     * itemType defaults to 0 until setItemType runs; getItemType is what the multi-item adapter
     * reads to choose the row layout.
     */
    private int itemType;
    private String title;
    private boolean hostFlag;
    private int colorIndex;
    private String playerName;
    private String playerLogo;
    /**
     * The stats are kept as strings, so no number formatting or arithmetic happens here, and a
     * stat that is never set stays null.
     */
    private String kill;
    private String death;
    private String assist;
    private String adr;
    private String rating;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getKill() {
        return kill;
    }

    public String getDeath() {
        return death;
    }

    public String getAssist() {
        return assist;
    }

    public String getAdr() {
        return adr;
    }

    public String getRating() {
        return rating;
    }
}
