/*
 * Immutable pair of strings fixed by the constructor, which takes the uri first and the path
 * second.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 选中的视频：uri 和文件路径
 */
public class FileVideoUriPathBean {
    private String uri;
    private String path;

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public FileVideoUriPathBean(String uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
