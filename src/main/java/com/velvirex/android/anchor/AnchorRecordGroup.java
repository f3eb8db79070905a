/*
 * Pairs one date key with that day's replays. It is a plain holder with setters, and getList
 * returns the stored list itself, possibly null.
 */
package com.velvirex.android.anchor;

import java.util.List;

/**
 * 一天的回放记录：date 为日期键，list 为当天的记录。Built by PersonalHttpApi, not parsed directly.
 */
public class AnchorRecordGroup {

    private String date;
    private List<AnchorRecordBean> list;

    public String getDate() {
        return date;
    }

    public List<AnchorRecordBean> getList() {
        return list;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(List<AnchorRecordBean> list) {
        this.list = list;
    }
}
