package com.velvirex.android.baselib.api.data;

public class BasketballMatchStatistics implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String data;

    public String getData() {
        return data;
    }

    /**
     * Statistics rows use item type 2 of the play-by-play adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
