package com.velvirex.android.baselib.api.data;

public class ScoreBasketballData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> promotionsList;

    public java.util.List<com.velvirex.android.baselib.api.data.Promotion> getPromotionsList() {
        return promotionsList;
    }
}
