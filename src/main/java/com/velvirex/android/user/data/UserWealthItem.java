/*
 * One entry of the level description list, built in code from a title, hint text and drawable
 * resource id.
 */
package com.velvirex.android.user.data;

/**
 * 主播等级说明的一项: 标题、提示及背景图
 */
public class UserWealthItem {
    private String title;
    private String hintTxt;
    /**
     * An Android resource id, not an image URL.
     */
    private int resId;

    public UserWealthItem(String title, String hintTxt, int resId) {
        this.title = title;
        this.hintTxt = hintTxt;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public int getResId() {
        return resId;
    }
}
