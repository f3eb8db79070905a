/*
 * Launch ad filled by Gson. Dates stay as strings, and status, file type and jump kind stay as
 * ints, with no parsing here. localPath carries a Gson name like the server fields, so it is
 * written and read back whenever the object goes through Gson.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import android.graphics.Bitmap;
import com.google.gson.annotations.SerializedName;

/**
 * 启动页广告：图片或视频、投放时段、状态、跳转；localPath 为下载到本地的文件
 */
public class LaunchImg {
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("status")
    private int status;
    @SerializedName("fileType")
    private int fileType;
    @SerializedName("localPath")
    private String localPath;
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    /**
     * Transient, so Gson and Java serialization both skip the decoded image. It exists only in
     * memory and must be set again after a round trip.
     */
    private transient Bitmap bitmap;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
