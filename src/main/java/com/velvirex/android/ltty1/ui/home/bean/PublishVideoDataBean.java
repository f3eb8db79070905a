package com.velvirex.android.ltty1.ui.home.bean;

import java.io.Serializable;

/**
 * 发布视频的草稿：视频的 uri、路径和正文
 */
public class PublishVideoDataBean implements Serializable {
    private String uri;
    private String path;
    private String content;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
