/*
 * Holds one standings section for a multi-type list: its item type as stored, its Promotion
 * entries and its ScoreDataBean team rows. itemType has no setter here, so it reads 0 unless the
 * field is filled directly.
 */
package com.velvirex.android.baselib.api.data;

public class ScoreData implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private int itemType;
    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> promotions;
    private java.util.List<com.velvirex.android.baselib.api.data.ScoreDataBean> stat;

    public int getItemType() {
        return itemType;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.Promotion> getPromotions() {
        return promotions;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.ScoreDataBean> getStat() {
        return stat;
    }
}
