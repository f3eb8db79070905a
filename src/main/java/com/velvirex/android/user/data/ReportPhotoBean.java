/*
 * One chosen report attachment: its local file path, content Uri and whether it is a video, all
 * set at construction.
 */
package com.velvirex.android.user.data;

import android.net.Uri;

/**
 * 举报时选中的一张图片: 本地路径与 Uri; 末尾路径为空、Uri 为 null 的一项是"添加"占位
 */
public class ReportPhotoBean {
    private String reportPhotoPaths;
    private Uri reportPhotoUri;
    private boolean video;

    public ReportPhotoBean(String reportPhotoPaths, Uri reportPhotoUri, boolean video) {
        this.reportPhotoPaths = reportPhotoPaths;
        this.reportPhotoUri = reportPhotoUri;
        this.video = video;
    }

    public String getReportPhotoPaths() {
        return reportPhotoPaths;
    }

    public Uri getReportPhotoUri() {
        return reportPhotoUri;
    }
}
