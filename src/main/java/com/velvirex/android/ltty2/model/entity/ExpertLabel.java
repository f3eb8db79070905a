/*
 * Maps an int type from 0 to 3 to one of four expert levels, each with a display name, a drawable
 * icon and a color resource id, with getLevel doing the lookup.
 */
package com.velvirex.android.ltty2.model.entity;

import androidx.annotation.DrawableRes;

import com.velvirex.android.ltty1.R;

public enum ExpertLabel {
    PRIMARY(0, "初级专家", R.drawable.r9, R.color.color_999999),
    INTERMEDIATE(1, "中级专家", R.drawable.r5, R.color.color_4dacc8),
    ADVANCED(2, "高级专家", R.drawable.rx, R.color.color_8087ff),
    SENIOR(3, "资深专家", R.drawable.r0, R.color.color_9461b5);

    private int type;
    private String name;
    @DrawableRes
    private int icon;
    @DrawableRes
    private int textColor;

    ExpertLabel(int type, String name, int icon, int textColor) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.textColor = textColor;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose type matches; any
     * other number, say 7 or -1, falls back to PRIMARY, so the result is never null.
     */
    public static ExpertLabel getLevel(int type) {
        for (ExpertLabel e : ExpertLabel.values()) {
            if (e.getType() == type) {
                return e;
            }
        }
        return PRIMARY;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters change the single shared enum constant for the whole app, and a changed type alters
     * what getLevel finds.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
