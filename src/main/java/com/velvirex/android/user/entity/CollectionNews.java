/*
 * Holds one page of news records. getRecords returns the list as stored, which can be null.
 */
package com.velvirex.android.user.entity;

import java.util.List;

/**
 * 收藏/足迹的资讯分页
 */
public class CollectionNews {
    private List<CollectionNewsList> records;

    public List<CollectionNewsList> getRecords() {
        return records;
    }
}
