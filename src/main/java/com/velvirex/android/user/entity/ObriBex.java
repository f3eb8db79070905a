/*
 * Holds one page of micro videos. getRecords returns the list as stored, which can be null.
 */
package com.velvirex.android.user.entity;

import java.util.List;

/**
 * 个人的微视频分页
 */
public class ObriBex {
    private List<ObriBexList> records;

    public List<ObriBexList> getRecords() {
        return records;
    }
}
