package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorPublish {

    public String circleId;
    public String content;
    public String imgUrl;
    public String postImgLists;
    public String replyId;
    public String userId;
    public String videoUrl;
}
