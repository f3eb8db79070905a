package com.velvirex.android.utils;

/**
 * 页面间临时传递较大的数据（JSON 文本），避免放进 Intent。
 * The opener calls setData before starting the screen; the screen reads it with getData.
 */
public class TempDataHolder {

    private static String data;

    public static synchronized String getData() {
        return data;
    }

    public static synchronized void setData(String value) {
        data = value;
    }
}
