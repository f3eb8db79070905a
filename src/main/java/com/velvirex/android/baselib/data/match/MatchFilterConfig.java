package com.velvirex.android.baselib.data.match;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事筛选配置
 * Stored as JSON per sport and status (MatchFilterConstants). isAll is the select-all filter;
 * otherwise the league ids (or, for the hot/tab filter types 3-5, the tab ids) list the choice.
 * status is "" for the plain list and the status code for the date-bound lists.
 */
public class MatchFilterConfig {

    public boolean isAll;
    /** 筛选 id: 0 for all, 9 for the hot leagues, else the chosen filter. */
    public Integer id = 0;
    public String name;
    public String status;
    /** "" until a date is chosen: the tennis and baseball lists compare it with today's. */
    public String date = "";
    public int saveType;
    public Integer sportType;
    public ArrayList<String> tabIdList = new ArrayList<>();
    public ArrayList<String> leagueIdList = new ArrayList<>();

    public MatchFilterConfig() {
    }

    public MatchFilterConfig(boolean isAll, String status, String date, int id, String name, List<String> leagueIdList) {
        this.isAll = isAll;
        this.status = status;
        this.date = date;
        this.id = id;
        this.name = name;
        this.leagueIdList = leagueIdList == null ? new ArrayList<>() : new ArrayList<>(leagueIdList);
    }

    public MatchFilterConfig(boolean isAll, int saveType, String status, String date, String name, List<String> tabIdList,
                             Integer sportType, Integer id, List<String> leagueIdList) {
        this.isAll = isAll;
        this.saveType = saveType;
        this.status = status;
        this.date = date;
        this.name = name;
        this.tabIdList = tabIdList == null ? new ArrayList<>() : new ArrayList<>(tabIdList);
        this.sportType = sportType;
        this.id = id;
        this.leagueIdList = leagueIdList == null ? null : new ArrayList<>(leagueIdList);
    }

    public Integer getId() {
        return id;
    }

    public Integer getFilterId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getTabIdList() {
        return tabIdList;
    }

    public ArrayList<String> getLeagueIdList() {
        return leagueIdList;
    }

    public void setLeagueIdList(ArrayList<String> leagueIdList) {
        this.leagueIdList = leagueIdList;
    }
}
