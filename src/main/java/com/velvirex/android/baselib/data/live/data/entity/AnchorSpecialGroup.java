/*
 * Wraps AnchorSpecial items with a level so they form one row of a multi-type list; getItemType
 * returns 2. Both fields start empty, with level at 0 and specials null, and are filled through
 * setters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorSpecialGroup implements com.velvirex.android.common.data.bean.LevelComparable, com.chad.library.adapter.base.entity.MultiItemEntity {

    private int level;
    /**
     * Returned as stored with no copy, so changes to the list show through.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> specials;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> getSpecials() {
        return specials;
    }

    public void setSpecials(java.util.List<com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial> specials) {
        this.specials = specials;
    }

    /**
     * The row type of this group in the anchor home list.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
