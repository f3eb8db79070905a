/*
 * List row entry whose item type comes from a field nothing here sets, so it reads 0 by default.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorFindHotData implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
