/*
 * Wraps a list of AnchorInfo with a level so it forms one row of a multi-type list, with item type
 * 3.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorTodayHotGroup implements com.velvirex.android.common.data.bean.LevelComparable, com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * A primitive, so the level reads 0 until setLevel is called.
     */
    private int level;
    /**
     * Has no initializer, so getHotAnchors returns null until setHotAnchors runs.
     */
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> hotAnchors;

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getHotAnchors() {
        return hotAnchors;
    }

    public void setHotAnchors(java.util.List<com.velvirex.android.anchor.AnchorInfo> hotAnchors) {
        this.hotAnchors = hotAnchors;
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
        return 3;
    }
}
