package com.velvirex.android.ltty.ui.p.bean;

import java.util.HashMap;

/**
 * 比分列表的阶段比分和技术统计, keyed by match id. An empty response stands for a failed or blank answer.
 */
public class MatchListPeriodAndStatsResponse {
    public HashMap<Integer, MatchPeriodAndStatsBean> dataList;
    private boolean empty;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
