package com.velvirex.android.user.ui.member.bean;

/**
 * 会员等级画廊中的一个等级: 等级名、所需成长值、进度(0-100)、距下一级的成长值及提示语;
 * getThisLevel 0 为当前等级, 1 为未达到, 2 为已达到
 */
public class GallyBean {
    private String level;
    private int needValue;
    private int currentProgress;
    private int getThisLevel;
    private int toNextVlue;
    private String dwonString;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getNeedValue() {
        return needValue;
    }

    public void setNeedValue(int needValue) {
        this.needValue = needValue;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getGetThisLevel() {
        return getThisLevel;
    }

    public void setGetThisLevel(int getThisLevel) {
        this.getThisLevel = getThisLevel;
    }

    public int getToNextVlue() {
        return toNextVlue;
    }

    public void setToNextVlue(int toNextVlue) {
        this.toNextVlue = toNextVlue;
    }

    public String getDwonString() {
        return dwonString;
    }

    public void setDwonString(String dwonString) {
        this.dwonString = dwonString;
    }
}
