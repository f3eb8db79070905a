package com.velvirex.android.baselib.api.data;

public class DataTrackingBean {

    private String filterList;
    private String filterTitle;
    private boolean open;

    public String getFilterList() {
        return filterList;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
