package com.velvirex.android.ltty3.model;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.List;

/**
 * 选手比赛记录: a match the player played (score, teams, tournament) whose children are its battles; item type 0 marks a group header (tournament and day).
 */
public class PlayerDetailMatchRecord extends BaseExpandNode {
    /**
     * 1 记录, 0 分组头
     */
    public int itemType;
    public String matchId;
    public String matchTime;
    public String tournamentName;
    public String homeTeamName;
    public String awayTeamName;
    public String hostLogo;
    public String awayLogo;
    public String hostScore;
    public String awayScore;
    public List<PlayerDetailMatchBattleInfo> matchBattleInfo;
    /**
     * 展开的子节点 (at most six battles)
     */
    public List<BaseNode> expandNode;

    public PlayerDetailMatchRecord() {
        this.itemType = 1;
    }

    public PlayerDetailMatchRecord(String matchTime, String tournamentName, int itemType) {
        this.matchTime = matchTime;
        this.tournamentName = tournamentName;
        this.itemType = itemType;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return expandNode;
    }
}
