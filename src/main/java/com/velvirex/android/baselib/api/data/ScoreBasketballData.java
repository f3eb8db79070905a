package com.velvirex.android.baselib.api.data;

public class ScoreBasketballData {

    private String promotionsList;

    public String getPromotionsList() {
        return promotionsList;
    }
}
