package com.velvirex.android.baselib.api.data;

/**
 * One range of a data-tracking filter (e.g. "3-4" matches in a row) and whether it is chosen.
 */
public class DataTrackingFilterBean {

    private boolean isSelect;
    private String title;

    public DataTrackingFilterBean() {
    }

    public DataTrackingFilterBean(boolean isSelect, String title) {
        this.isSelect = isSelect;
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFilterDesc() {
        return title;
    }
}
