package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One player of a basketball team's lineup with his season averages, named as in
 * BasketBallPlayerCareerStat. A page puts a header row first with setItemType(1); rows from the
 * server are player rows (item type 2).
 */
public class TeamDataBasketPlayer implements MultiItemEntity {

    private int itemType;
    private String playerId;
    private String playerCnName;
    private String playerPicUrl;
    private String playerPosition;
    private String playerCount;
    private String points;
    private String rebounds;
    private String assists;

    @Override
    public int getItemType() {
        return itemType == 1 ? 1 : 2;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerCount() {
        return playerCount;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getAssists() {
        return assists;
    }
}
