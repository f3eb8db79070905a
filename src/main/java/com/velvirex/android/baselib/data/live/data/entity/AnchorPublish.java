/*
 * Public fields with no accessors; circleId and replyId default to 0 and the strings to null.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorPublish {

    public int circleId;
    public String content;
    public String imgUrl;
    public String postImgLists;
    public int replyId;
    public String userId;
    public String videoUrl;
}
