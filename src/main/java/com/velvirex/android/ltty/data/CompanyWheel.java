/*
 * Holds a bookmaker's name and id as one entry of a wheel picker; the wheel shows the name while
 * the id stays available to the caller.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.widget.picker.wheel.IWheelEntity;

/**
 * 指数公司选项 (a bookmaker in the picker)
 */
public class CompanyWheel implements IWheelEntity {
    private String bookName;
    private String bookId;

    public CompanyWheel(String bookName, String bookId) {
        this.bookName = bookName;
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * 滚轮上显示公司名
     */
    @Override
    public String getWheelText() {
        // Only the name is shown, so two bookmakers with the same name look identical on the
        // wheel.
        return bookName;
    }
}
