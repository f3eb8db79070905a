package com.velvirex.android.ltty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;

/**
 * 比分列表的赛事行: one match of the schedule. type is the row layout (1 going, 2 upcoming, ...),
 * dataType the status group the row is counted under (the header it belongs to).
 */
public class MatchScheduleScoreBean implements MultiItemEntity {
    public MatchScheduleListItemBean match;
    public int type;
    public int dataType;
    /**
     * 是否热门列表中的行
     */
    public boolean isHotItem;

    public MatchScheduleScoreBean(MatchScheduleListItemBean match, int type, int dataType) {
        this.match = match;
        this.type = type;
        this.dataType = dataType;
    }

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    public int getType() {
        return type;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
