/*
 * Carries one news row for collected or browsed lists. Only itemType can change after
 * construction, and dateHeader builds the grouping rows placed between records.
 */
package com.velvirex.android.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 收藏或足迹中的一条资讯; itemType 为列表中的行类型(0 为日期标题行)
 */
public class CollectionNewsList implements MultiItemEntity {
    private String id;
    private String title;
    private String coverPicture;
    private String imgUrl;
    private int commentCount;
    private String createdDate;
    /**
     * UserCollectionFrament groups a row by footprintDate when that is non-empty, and otherwise by
     * createdDate.
     */
    private String footprintDate;
    /**
     * This is 0 for date rows. UserCollectionFrament sets it on each record to its page type (1 or
     * 4 for news).
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * A date header row (item type 0) for the day "yyyy-MM-dd" that the rows under it share.
     */
    public static CollectionNewsList dateHeader(String day) {
        CollectionNewsList header = new CollectionNewsList();
        // A header keeps its day in createdDate even when the rows below it were grouped by
        // footprintDate. Its id and other fields stay null or zero.
        header.createdDate = day;
        header.itemType = 0;
        return header;
    }
}
