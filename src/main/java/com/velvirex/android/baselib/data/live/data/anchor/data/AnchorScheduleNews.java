/*
 * Read-only news entry with a title, an image URL, an int media type and an int comment count;
 * both ints default to 0.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorScheduleNews {

    private int commentCount;
    private String imgUrl;
    private int mediaType;
    private String title;

    public int getCommentCount() {
        return commentCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }
}
