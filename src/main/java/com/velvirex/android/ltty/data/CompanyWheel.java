package com.velvirex.android.ltty.data;

/**
 * 指数公司选项 (a bookmaker in the picker)
 */
public class CompanyWheel {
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
}
