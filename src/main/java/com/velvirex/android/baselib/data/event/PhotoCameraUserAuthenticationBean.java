package com.velvirex.android.baselib.data.event;

import android.net.Uri;

/**
 * 实名认证选图结果: photo_or_camera is 1 for a picture picked from the album (uri and its file path
 * set), 2 for a photo taken with the camera, 3 for a crop that came back.
 */
public class PhotoCameraUserAuthenticationBean {

    public int photo_or_camera;
    public Uri uri;
    public String pathStr;

    public PhotoCameraUserAuthenticationBean(int photo_or_camera, Uri uri, String pathStr) {
        this.photo_or_camera = photo_or_camera;
        this.uri = uri;
        this.pathStr = pathStr;
    }
}
