/*
 * Carries one post row for collected, browsed or space post lists. Only itemType can change after
 * construction, and dateHeader builds the rows that group posts by day.
 */
package com.velvirex.android.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 个人空间中的一条帖子; 有 videoUrl 时显示视频, 否则显示九宫格图片; itemType 为列表中的行类型(0 为日期标题行)
 */
public class CommunityPostList implements MultiItemEntity {
    private String id;
    private String nickname;
    private String headImgUrl;
    private String content;
    private String imgUrl;
    /**
     * Unlike the other fields, videoUrl is public and has no getter.
     */
    public String videoUrl;
    private List<String> postImgLists;
    /**
     * UserCollectionFrament groups posts by the first ten characters of this value.
     */
    private String createdDate;
    private int likeCount;
    private int sonNum;
    /**
     * This is 0 for date rows; otherwise UserCollectionFrament sets it to the page type, 2 or 5.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getPostImgLists() {
        return postImgLists;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSonNum() {
        return sonNum;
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
    public static CommunityPostList dateHeader(String day) {
        CommunityPostList header = new CommunityPostList();
        // Only the day and the row type are set, so id, content and the counts stay null or zero
        // on a header.
        header.createdDate = day;
        header.itemType = 0;
        return header;
    }
}
