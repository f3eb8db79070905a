package com.velvirex.android.ltty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 比分列表的日期头 (item type 1): its text, the day (millis) and the status group of its rows.
 */
public class MatchTimeBean implements MultiItemEntity {
    public String value;
    public long matchTime;
    public int status;

    public MatchTimeBean(String value, long matchTime, int status) {
        this.value = value;
        this.matchTime = matchTime;
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
