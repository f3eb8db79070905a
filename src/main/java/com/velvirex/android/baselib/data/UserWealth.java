/*
 * Read-only wealth level, held as an int, together with the image URL for that level.
 */
package com.velvirex.android.baselib.data;

public class UserWealth {

    private int wealthLevel;
    private String wealthLevelImg;

    public int getWealthLevel() {
        return wealthLevel;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }
}
