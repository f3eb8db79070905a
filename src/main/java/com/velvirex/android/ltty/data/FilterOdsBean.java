package com.velvirex.android.ltty.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数筛选的一个盘口: the line (oValue), how many matches have it and their ids, and whether it is
 * selected. selectKey is the section title and the line, joined by "_".
 */
public class FilterOdsBean {
    private String oValue;
    private int size;
    private List<String> matchIds;
    private boolean selected;
    private String selectKey;

    public String getoValue() {
        return oValue;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    /**
     * The ids of the matches with this line; empty when none came.
     */
    public List<String> toMatchIds() {
        return matchIds == null ? new ArrayList<>() : new ArrayList<>(matchIds);
    }
}
