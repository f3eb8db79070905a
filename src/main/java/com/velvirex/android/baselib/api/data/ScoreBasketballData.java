package com.velvirex.android.baselib.api.data;

/**
 * One group of a basketball points table: its name, its promotion zones and its teams.
 */
public class ScoreBasketballData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> promotionsList;
    private String categoryName;
    private java.util.List<BasketBallRankBean.ListDTO.StatDTO> stat;

    public java.util.List<com.velvirex.android.baselib.api.data.Promotion> getPromotionsList() {
        return promotionsList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public java.util.List<BasketBallRankBean.ListDTO.StatDTO> getStat() {
        return stat;
    }
}
