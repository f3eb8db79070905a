/*
 * Author header data for a list row: id, nickname, avatar and a display time, set once in the
 * constructor. Only postDate can change afterwards. InfoNews.toInformationItemData fills it with a
 * formatted createdDate, and with a null nickname and avatar when the news item has no nested
 * user.
 */
package com.velvirex.android.ltty1.data;

/**
 * 列表条目头部的作者信息：头像、昵称、发布时间
 */
public class UserInfoData {
    private String id;
    private String nickName;
    private String headImgUrl;
    private String postDate;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public UserInfoData(String id, String nickName, String headImgUrl, String postDate) {
        this.id = id;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.postDate = postDate;
    }
}
