package com.velvirex.android.ltty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 比分列表的分组头 (item type 0): its text, e.g. "即将开始 (5)", and the status group it heads.
 */
public class MatchScoreRootBean implements MultiItemEntity {
    public String value;
    public int type;

    public MatchScoreRootBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
