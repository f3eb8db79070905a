/*
 * Holds one collect flag, which is false until setCollect is called.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 详情页底栏的收藏状态
 */
public class CollectBottomBean {
    private boolean collect;

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
