/*
 * One notification with id, title and content as strings, exposed read-only through getters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class Notification {

    private String content;
    private String id;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
