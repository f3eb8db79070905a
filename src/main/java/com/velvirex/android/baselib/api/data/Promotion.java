/*
 * Holds one promotion entry of a standings table: its numeric id, Chinese and English names, and a
 * colour held as a String that this class does not parse.
 */
package com.velvirex.android.baselib.api.data;

public class Promotion {

    private String promotionCnName;
    private String promotionColour;
    private String promotionEnName;
    /**
     * ScoreDataBean has a promotionId of the same int type, which a caller can match against this
     * id.
     */
    private int promotionId;

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public String getPromotionColour() {
        return promotionColour;
    }

    public String getPromotionEnName() {
        return promotionEnName;
    }

    public int getPromotionId() {
        return promotionId;
    }
}
