/*
 * Summary rows and player rows share one multi-item class and are told apart by itemType. The
 * type, host flag, camp, win flag and the four kill, death, assist and gold strings all have
 * setters, so they can be filled in after construction. Team id, player identity, hero, level and
 * equipment have only getters and come from parsed data alone.
 */
package com.velvirex.android.ltty3.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * MOBA局内选手数据的一行: a team's summary row (ListItemType.itemTypeDefault: totals, win, camp) or one player's hero, kills, deaths, assists, gold and items.
 */
public class DotaOutsPlayer implements MultiItemEntity {
    private int itemType;
    private boolean hostFlag;
    /**
     * camp is a plain int code with no range check here; the team-level result documents its camp
     * as 1 or 2.
     */
    private int camp;
    private boolean win;
    private String teamId;
    private String playerName;
    private String playerLogo;
    private String heroName;
    private String heroLogo;
    /**
     * level is a primitive int, so a missing value reads as 0 rather than null, unlike the string
     * stats below.
     */
    private int level;
    /**
     * Kill, death, assist and gold are held as strings, so any summing across players has to parse
     * them first.
     */
    private String statKill;
    private String statDeath;
    private String statAssists;
    private String statGold;
    /**
     * getEquipments returns this list itself rather than a copy, so a caller's changes to it show
     * up in this row; it is null when never set.
     */
    private List<String> equipments;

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

    public int getCamp() {
        return camp;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getHeroName() {
        return heroName;
    }

    public String getHeroLogo() {
        return heroLogo;
    }

    public int getLevel() {
        return level;
    }

    public String getStatKill() {
        return statKill;
    }

    public void setStatKill(String statKill) {
        this.statKill = statKill;
    }

    public String getStatDeath() {
        return statDeath;
    }

    public void setStatDeath(String statDeath) {
        this.statDeath = statDeath;
    }

    public String getStatAssists() {
        return statAssists;
    }

    public void setStatAssists(String statAssists) {
        this.statAssists = statAssists;
    }

    public String getStatGold() {
        return statGold;
    }

    public void setStatGold(String statGold) {
        this.statGold = statGold;
    }

    public List<String> getEquipments() {
        return equipments;
    }
}
