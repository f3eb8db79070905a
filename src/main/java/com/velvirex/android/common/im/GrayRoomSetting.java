package com.velvirex.android.common.im;

import com.google.gson.annotations.SerializedName;

/**
 * <p>单个聊天室的灰度设置</p>
 * graySwitch "1" makes the room a gray room; it takes precedence over the global switch.
 */
public class GrayRoomSetting {
    @SerializedName("graySwitch")
    private String graySwitch;

    public String getGraySwitch() {
        return graySwitch;
    }
}
