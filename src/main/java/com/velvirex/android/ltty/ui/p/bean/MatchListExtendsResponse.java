package com.velvirex.android.ltty.ui.p.bean;

import com.velvirex.android.baselib.entity.MatchExtendsEntity;

import java.util.HashMap;

/**
 * 比分列表的赛事扩展信息, keyed by match id. An empty response stands for a failed or blank answer.
 */
public class MatchListExtendsResponse {
    public HashMap<Integer, MatchExtendsEntity> dataList;
    private boolean empty;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
