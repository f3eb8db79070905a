package com.velvirex.android.ltty.ui.p.bean;

import com.velvirex.android.baselib.data.match.MatchEventBean;

import java.util.HashMap;

/**
 * 关注赛事的事件, keyed by match id. An empty response stands for a failed or blank answer.
 */
public class MatchEventListResponse {
    public HashMap<Integer, MatchEventBean> dataList;
    private boolean empty;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
