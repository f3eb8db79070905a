package com.velvirex.android.user.ui.member.bean;

/**
 * 会员等级: 当前等级及成长值, 当前等级与下一等级的起点, 距下一等级还差的成长值
 */
public class MemberLevelBean {
    private int currentLevel;
    private int currentLevelValue;
    private int currentLevelMinValue;
    private int nextLevelMinValue;
    private int remainValue;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public int getCurrentLevelMinValue() {
        return currentLevelMinValue;
    }

    public int getNextLevelMinValue() {
        return nextLevelMinValue;
    }

    public int getRemainValue() {
        return remainValue;
    }
}
