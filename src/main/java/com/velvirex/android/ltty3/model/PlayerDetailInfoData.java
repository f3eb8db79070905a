/*
 * Carries a player's detail page as plain public fields with no behaviour: identity and team,
 * follow flag, career statistics kept as strings, and three nested lists of weapon, hero and
 * match-record rows.
 */
package com.velvirex.android.ltty3.model;

import java.util.List;

/**
 * 电竞选手详情: profile, follow state (1 followed), career stats by game (CS: kpr/dpr/rating...; MOBA: kda/gold/damage...), and the weapon, hero and match-record lists.
 */
public class PlayerDetailInfoData {
    public int isFollow;
    public String playerName;
    public String playerPicUrl;
    public String teamLogo;
    public String countryLogo;
    public String aliasTeam;
    public String fullNameTeam;
    /**
     * 位置 code
     */
    public String position;
    /**
     * Every statistic is a String, so nothing here parses or formats numbers; a screen that does
     * arithmetic must handle null or non-numeric text itself.
     */
    public String kda;
    public String kpr;
    public String dpr;
    public String apr;
    public String rating;
    public String adr;
    public String headShotRate;
    public String kast;
    public String impact;
    public String mapRate;
    public String mapCount;
    public String pround;
    public String roundCount;
    public String killRound;
    public String killCount;
    public String deathRound;
    public String deathCount;
    public String assistsRound;
    public String assistsCount;
    public String win;
    public String lose;
    public String adWR;
    public String warRate;
    public String kills;
    public String death;
    public String assists;
    /**
     * The MOBA figures come in pairs, a Min field and an Avg field each, for gold, damage,
     * bearDamage, soldier and soldierSelf.
     */
    public String goldPerMin;
    public String goldPerAvg;
    public String damageMin;
    public String damageAvg;
    public String bearDamageMin;
    public String bearDamageAvg;
    public String soldierMin;
    public String soldierAvg;
    public String soldierSelfMin;
    public String soldierSelfAvg;
    /**
     * None of these lists is initialised here, so each may be null; check before iterating.
     */
    public List<PlayerDetailWeaponData> weaponList;
    public List<PlayerDetailHeroData> heroList;
    public List<PlayerDetailMatchRecord> matchRecord;
}
