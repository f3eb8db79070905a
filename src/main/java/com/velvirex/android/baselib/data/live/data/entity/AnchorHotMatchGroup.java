/*
 * Wraps a list of AnchorHotMatch with a level so the whole set forms one row of a multi-type list.
 * getItemType returns 13, unlike the 1, 2 and 3 returned by the banner, special and today-hot
 * groups.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotMatchGroup implements com.velvirex.android.common.data.bean.LevelComparable, com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * Has no initializer, so getHotMatchs returns null until setHotMatchs is called.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> hotMatchs;
    private int level;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> getHotMatchs() {
        return hotMatchs;
    }

    public void setHotMatchs(java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch> hotMatchs) {
        this.hotMatchs = hotMatchs;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The row type of this group in the anchor home list.
     */
    @Override
    public int getItemType() {
        return 13;
    }
}
