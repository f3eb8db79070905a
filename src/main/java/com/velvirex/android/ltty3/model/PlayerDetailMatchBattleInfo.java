package com.velvirex.android.ltty3.model;

import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.List;

/**
 * 选手单局数据: one battle (map or game) of a match, won or lost, with the player's CS stats (kd, kpr, dpr, rating, adr) or MOBA stats (hero, level, K/D/A, summoner spells, items).
 */
public class PlayerDetailMatchBattleInfo extends BaseNode {
    public String matchId;
    /**
     * 项目 (MatchEnum code)
     */
    public int matchType;
    public String battleId;
    public boolean win;
    public String kd;
    public String avg;
    public String kpr;
    public String dpr;
    public String rating;
    public String adr;
    public String heroName;
    public String heroImg;
    public String kda;
    public String statKill;
    public String statDeath;
    public String statAssists;
    public String statLevel;
    public String summonerSpellsOneImg;
    public String summonerSpellsTwoImg;
    public List<String> equipmentImgList;

    /**
     * A battle is a leaf.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
