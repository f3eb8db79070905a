/*
 * Describes one book entry: a bookId, an add time as a long, an isDefault int flag and a top
 * boolean, all readable and settable. ComitBookReqBody carries a list of these.
 */
package com.velvirex.android.baselib.api.entity;

public class ComitBookBean {

    private long addTime;
    private String bookId;
    /**
     * isDefault is an int, not a boolean, so callers compare it with a number rather than test it
     * directly.
     */
    private int isDefault;
    private boolean top;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
