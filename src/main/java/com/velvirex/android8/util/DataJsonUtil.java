/*
 * Converts objects to JSON through one shared Gson instance created in the static initializer. The
 * class cannot be instantiated.
 */
package com.velvirex.android8.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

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
        // Stays null if serialization throws, so callers must handle a null result.
        String json = null;
        try {
            if (gson != null)
                json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Subclassing TypeToken keeps the full generic type List<Map<String,Object>> available to Gson
     * at runtime.
     */
    private static class MapListType extends TypeToken<List<Map<String,Object>>> {
        MapListType() {
        }
    }

    private static class MapType extends TypeToken<Map<String,Object>> {
        MapType() {
        }
    }

}
