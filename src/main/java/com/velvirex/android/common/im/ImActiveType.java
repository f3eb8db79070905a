package com.velvirex.android.common.im;

import com.google.gson.annotations.SerializedName;

/**
 * <p>IM灰度切换推送</p>
 * The IM in use and the IM under gray test, as pushed on the gray switch room.
 */
public class ImActiveType {
    @SerializedName("activeIm")
    private String activeIm;
    @SerializedName("grayIm")
    private String grayIm;

    public String getActiveIm() {
        return activeIm;
    }

    public String getGrayIm() {
        return grayIm;
    }
}
