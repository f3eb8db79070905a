/*
 * Holds one read-only row of a player's basketball season figures: id, name, picture URL, game
 * count, points, rebounds, assists, steals and blocks, each a String. Unlike TeamDataBasketPlayer
 * it has steals and blocks but no position or item type, so it cannot serve as a multi-type list
 * row.
 */
package com.velvirex.android.baselib.api.data;

/**
 * One player's season statistics of a basketball team (球队球员数据), named as in
 * BasketBallPlayerCareerStat: games, points, rebounds, assists, steals and blocks.
 */
public class TeamDataPlayer {

    private String playerId;
    private String playerCnName;
    private String playerPicUrl;
    /**
     * These numbers are Strings, so a caller that sorts or sums them must parse them first and
     * handle null.
     */
    private String playerCount;
    private String points;
    private String rebounds;
    private String assists;
    private String steals;
    private String blocks;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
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

    public String getSteals() {
        return steals;
    }

    public String getBlocks() {
        return blocks;
    }
}
