package com.velvirex.android8.util;

import com.google.gson.Gson;

/**
 * Json格式转换工具类
 *
 */
public class DataJsonUtil {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    private DataJsonUtil() {
    }

    /**
     * 将Object转换成json字符串，失败时返回null
     */
    public static String toJson(Object object) {
        String json = null;
        try {
            if (gson != null)
                json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
