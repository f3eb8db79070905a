/*
 * Carries one micro video row. It has no date header, and only itemType can change after
 * construction.
 */
package com.velvirex.android.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一条微视频: 封面及其宽高、标题、点赞与播放数; itemType 为列表中的行类型
 */
public class ObriBexList implements MultiItemEntity {
    private String userId;
    private String title;
    private String coverPicture;
    /**
     * width and high are the cover's stored size; nothing in this class derives them.
     */
    private int width;
    private int high;
    /**
     * likeCount and pageViews are kept as strings, unlike the int counts of the other entities.
     */
    private String likeCount;
    private String pageViews;
    private int itemType;

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getPageViews() {
        return pageViews;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
