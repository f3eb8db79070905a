/*
 * Mutable holder for the author bar that is built through setters, not parsed, since it carries no
 * Gson names. Strings stay null and hasFollow stays false until they are set. status is kept as
 * text, not as a number, and the boolean getter is named isHasFollow after the field.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 详情页顶部的作者栏：头像、名字、时间、审核状态、是否已关注
 */
public class InfoDetailUserFollowBean {
    private String userId;
    private String userName;
    private String userHeadImg;
    private String time;
    private String status;
    private boolean hasFollow;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
