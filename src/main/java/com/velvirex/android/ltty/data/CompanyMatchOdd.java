package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 一家公司对一场比赛的指数: the bookmaker and its odds rows (one per kind of odds).
 */
public class CompanyMatchOdd {
    private String bookId;
    private String bookName;
    private List<MatchIndex> odds;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public List<MatchIndex> getOdds() {
        return odds;
    }
}
