package com.velvirex.android.ltty3.model;

import androidx.annotation.DrawableRes;

/**
 * 比赛成就图标: the achievement (AchieveEnum code) and the drawable shown for it.
 */
public class MatchAchieveData {
    public int achieveType;

    @DrawableRes
    public int icon;

    public MatchAchieveData(int achieveType, @DrawableRes int icon) {
        this.achieveType = achieveType;
        this.icon = icon;
    }
}
