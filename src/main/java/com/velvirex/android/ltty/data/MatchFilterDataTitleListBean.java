package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 赛事筛选的一节: a title (an initial letter, "热门", a country ...) and its leagues.
 */
public class MatchFilterDataTitleListBean {
    private String title;
    private List<MatchFilterDataLeagueBean> resultList;

    public MatchFilterDataTitleListBean() {
    }

    public MatchFilterDataTitleListBean(String title, List<MatchFilterDataLeagueBean> resultList) {
        this.title = title;
        this.resultList = resultList;
    }

    public String getTitle() {
        return title;
    }

    public List<MatchFilterDataLeagueBean> getResultList() {
        return resultList;
    }
}
