/*
 * Holds one page of post records. getRecords returns the list as stored, which can be null.
 */
package com.velvirex.android.user.entity;

import java.util.List;

/**
 * 个人空间的帖子分页
 */
public class CommunityPost {
    private List<CommunityPostList> records;

    public List<CommunityPostList> getRecords() {
        return records;
    }
}
