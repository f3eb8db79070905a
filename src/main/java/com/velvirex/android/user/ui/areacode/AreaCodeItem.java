/*
 * One list row: an area entry, plus the index letter that AreaNoSource.toAreaCodeItems computed
 * for it and whether it opens that letter's group.
 */
package com.velvirex.android.user.ui.areacode;

import com.velvirex.android.baselib.data.UserAreaNo;

/**
 * entity
 */
public class AreaCodeItem extends Item<UserAreaNo> {
    /**
     * 索引字母
     */
    private String letter;
    private boolean firstInGroup;

    AreaCodeItem(UserAreaNo data, String letter, boolean firstInGroup) {
        super(data);
        this.letter = letter;
        this.firstInGroup = firstInGroup;
    }

    public String getLetter() {
        return letter;
    }
}
