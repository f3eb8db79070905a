package com.velvirex.android.baselib.data.live.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.data.MatchIndex;

/**
 * One bet-type row of the match detail odds list; its place among the rows is also its item type.
 */
public class DetailsIndexItem implements MultiItemEntity {

    public MatchIndex data;
    private int index;
    public String playName;

    public DetailsIndexItem() {
    }

    /**
     * A bet-type row: its name and its place among the detail rows.
     */
    public DetailsIndexItem(String playName, int index) {
        this.playName = playName;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return index;
    }
}
