/*
 * One popular search term held as text, readable and settable.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearchPopular {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
