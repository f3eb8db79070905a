package com.velvirex.android.user.ui.member.bean;

/**
 * 会员等级: 当前等级及成长值
 */
public class MemberLevelBean {
    private int currentLevel;
    private int currentLevelValue;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }
}
