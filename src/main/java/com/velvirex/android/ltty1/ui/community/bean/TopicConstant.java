/*
 * Integer codes for three kinds of post: text only, text with images, and text with video.
 */
package com.velvirex.android.ltty1.ui.community.bean;

public class TopicConstant {
    //文本类型帖
    public static final int TYPE_TOPIC_TEXT = 0;
    //文字图片类型帖
    public static final int TYPE_TOPIC_IMAGE = 1;
    //文字视频类型帖
    public static final int TYPE_TOPIC_VIDEO = 2;
}
