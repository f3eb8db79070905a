/*
 * Immutable image pick set by the constructor, which takes the path first and the Uri second, the
 * reverse of FileVideoUriPathBean.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import android.net.Uri;

/**
 * 发布时选中的一张图：文件路径和 uri
 */
public class InfoPublishImgBean {
    private String path;
    private Uri uri;

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public InfoPublishImgBean(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
