package com.velvirex.android.ltty3.model;

/**
 * 饼图数据: a percentage (0-100, as text) drawn in the given RGB colour against the rest.
 */
public class PieInfo {
    private String name;
    private String value;
    private int[] color;

    public PieInfo(String name, String value, int[] color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public int[] getColor() {
        return color;
    }

    /**
     * The percentage; "0" when empty or not a number.
     */
    public String getLeftValue() {
        return String.valueOf(percent());
    }

    /**
     * What is left of 100.
     */
    public String getRightValue() {
        return String.valueOf(Math.max(0f, 100f - percent()));
    }

    private float percent() {
        try {
            return Math.max(0f, Math.min(100f, Float.parseFloat(value.trim())));
        } catch (Exception e) {
            return 0f;
        }
    }
}
