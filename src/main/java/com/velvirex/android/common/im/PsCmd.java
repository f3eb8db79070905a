/*
 * Gson model reading a numeric command type from JSON key cmdType.
 */
package com.velvirex.android.common.im;

import com.google.gson.annotations.SerializedName;

/**
 * <p>消息命令</p>
 */
public class PsCmd {
    @SerializedName("cmdType")
    public int cmdType;
}
