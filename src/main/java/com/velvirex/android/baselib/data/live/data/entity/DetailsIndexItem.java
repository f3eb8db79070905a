package com.velvirex.android.baselib.data.live.data.entity;

public class DetailsIndexItem {

    public String data;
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
}
