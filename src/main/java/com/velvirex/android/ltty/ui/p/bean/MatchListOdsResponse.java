package com.velvirex.android.ltty.ui.p.bean;

import com.velvirex.android.baselib.data.match.MatchOdsBean;

import java.util.HashMap;

/**
 * 比分列表的指数, keyed by match id. An empty response stands for a failed or blank answer.
 */
public class MatchListOdsResponse {
    public HashMap<Integer, MatchOdsBean> dataList;
    private boolean empty;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
