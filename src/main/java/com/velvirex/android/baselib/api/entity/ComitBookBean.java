package com.velvirex.android.baselib.api.entity;

public class ComitBookBean {

    private String addTime;
    private String bookId;
    private String isDefault;
    private boolean top;

    public String getAddTime() {
        return addTime;
    }

    public String getBookId() {
        return bookId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
