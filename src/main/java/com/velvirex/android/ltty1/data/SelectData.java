/*
 * One option in a selection list: its label and whether it is checked, both public and mutable.
 */
package com.velvirex.android.ltty1.data;

/**
 * 选项列表中的一项：文字与是否选中
 */
public class SelectData {
    public String text;
    public boolean selected;

    public SelectData(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
