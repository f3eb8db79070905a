/*
 * One tracking category with its title, type, on flag and filter ranges. The title, type and flag
 * have setters, and ranges are added one at a time through addItem.
 */
package com.velvirex.android.baselib.api.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One data-tracking category (连胜, 连败, 连大, 连小 ...): its title and type, whether it is on and
 * its range filters.
 */
public class DataTrackingBean {

    private List<DataTrackingFilterBean> filterList;
    private String filterTitle;
    private int filterType;
    private boolean open;

    public List<DataTrackingFilterBean> getFilterList() {
        return filterList;
    }

    public void addItem(DataTrackingFilterBean item) {
        // The list is created on the first add, so getFilterList returns null for a category that
        // was never given an item. Duplicate and null items are added as they come.
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        filterList.add(item);
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
