/*
 * Returns the given error message, or a fixed network-failure text when the message is null or
 * empty.
 */
package com.velvirex.android.common.utils;

import android.text.TextUtils;

public class ErrorUtil {

    /**
     * 获取错误提示文本
     */
    public static String getDisplayMessage(String errorMsg) {
        String message = errorMsg;
        if (TextUtils.isEmpty(message)) {
            message = "网络出了小差，连接失败~";
        }
        return message;
    }
}
