/*
 * A getter-only holder of a content string, its created date and a type string.
 */
package com.velvirex.android.baselib.data.live.data.itemdata;

public class TheHornItem {

    private String content;
    private String createdDate;
    private String type;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getType() {
        return type;
    }
}
