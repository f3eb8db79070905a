package com.velvirex.android.baselib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 工具: one shared Gson; text that does not parse gives null.
 */
public class JsonUtils {

    public static final JsonUtils INSTANCE = new JsonUtils();

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
