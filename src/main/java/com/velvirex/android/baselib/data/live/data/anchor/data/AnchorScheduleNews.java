package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorScheduleNews {

    private String commentCount;
    private String imgUrl;
    private String mediaType;
    private String title;

    public String getCommentCount() {
        return commentCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }
}
