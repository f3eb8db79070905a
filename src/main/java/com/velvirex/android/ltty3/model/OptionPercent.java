package com.velvirex.android.ltty3.model;

/**
 * 两方比例: an option's name and the two sides' percentages (as text).
 */
public class OptionPercent {
    private String name;
    private String percentA;
    private String percentB;

    public String getName() {
        return name;
    }

    public String getPercentA() {
        return percentA;
    }

    public String getPercentB() {
        return percentB;
    }
}
