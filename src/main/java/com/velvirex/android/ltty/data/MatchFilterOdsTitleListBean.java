/*
 * Holds a section title and its FilterOdsBean list together; the constructor stores both
 * references as passed, and the class offers no setter to replace them.
 */
package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 指数筛选的一节: a title and its lines.
 */
public class MatchFilterOdsTitleListBean {
    private String title;
    private List<FilterOdsBean> resultList;

    public MatchFilterOdsTitleListBean(String title, List<FilterOdsBean> resultList) {
        this.title = title;
        this.resultList = resultList;
    }

    public String getTitle() {
        return title;
    }

    public List<FilterOdsBean> getResultList() {
        return resultList;
    }
}
