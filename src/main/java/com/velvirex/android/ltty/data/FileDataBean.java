package com.velvirex.android.ltty.data;

/**
 * 上传文件结果: the uploaded file's address.
 */
public class FileDataBean {
    public String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
