/*
 * A selectable avatar option whose click flag records the selection; both fields are mutable, so a
 * list can toggle them.
 */
package com.velvirex.android.user.data;

/**
 * 可选的头像: 图片地址及是否选中
 */
public class UserIconData {
    private String strImage;
    private boolean click;

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
