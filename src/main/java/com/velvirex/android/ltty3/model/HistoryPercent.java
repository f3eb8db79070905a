package com.velvirex.android.ltty3.model;

/**
 * 对比条: a centre label, the left and right values and percentages, the bar's gradient colours, and display switches (values, a selectable centre with its count, the arrow).
 */
public class HistoryPercent {
    private String center;
    private String left;
    private String right;
    private String leftPercent;
    private String rightPercent;
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;
    private boolean showValue;
    private boolean showCenterSelect;
    private String centerSelectStr;
    private String centerSelectNum;
    private boolean hideArrow;

    public String getCenter() {
        return center;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getLeftPercent() {
        return leftPercent;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public int getLeftStartColor() {
        return leftStartColor;
    }

    public int getLeftEndColor() {
        return leftEndColor;
    }

    public int getRightStartColor() {
        return rightStartColor;
    }

    public int getRightEndColor() {
        return rightEndColor;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public boolean isShowCenterSelect() {
        return showCenterSelect;
    }

    public String getCenterSelectStr() {
        return centerSelectStr;
    }

    public String getCenterSelectNum() {
        return centerSelectNum;
    }

    public boolean isHideArrow() {
        return hideArrow;
    }

    /**
     * Start and end colours of the left part, then of the right part of the bar.
     */
    public void setGradientColors(int leftStartColor, int leftEndColor, int rightStartColor, int rightEndColor) {
        this.leftStartColor = leftStartColor;
        this.leftEndColor = leftEndColor;
        this.rightStartColor = rightStartColor;
        this.rightEndColor = rightEndColor;
    }
}
