/*
 * Converts between JSON text and Java objects with Gson, logging or printing failures and
 * returning an empty or null result instead of throwing; parseMap is the exception.
 */
package com.velvirex.android.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    private static Gson gson = new Gson();

    private JsonUtil() {
    }

    /**
     * Builds a fresh Gson on each call. Anything other than a JSON array yields an empty list. If
     * an element fails, the error is logged and the elements converted before it are returned.
     */
    public static <T> List<T> parseList(String str, Class<T> cls) {
        Gson gson2 = new Gson();
        ArrayList arrayList = new ArrayList();
        try {
            JsonElement parseString = JsonParser.parseString(str);
            if (parseString == null) {
                return arrayList;
            }
            if (parseString.isJsonArray()) {
                Iterator<JsonElement> it = parseString.getAsJsonArray().iterator();
                while (it.hasNext()) {
                    arrayList.add(gson2.fromJson(it.next(), cls));
                }
            }
        } catch (Exception e) {
            Log.e("JsonUtil", "jsonToList: ", e);
        }
        return arrayList;
    }

    /**
     * No catch here, so malformed JSON throws from Gson. T is erased at runtime, so values come
     * back as Gson's default types, for example numbers as Double.
     */
    public static <T> Map<String, T> parseMap(String str) {
        Gson gson2 = gson;
        if (gson2 != null) {
            return (Map) gson2.fromJson(str, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Only JsonSyntaxException is caught, and it gives null; other exceptions propagate.
     */
    public static <T> T fromJson(String str, Class<T> cls) {
        T t = null;
        try {
            Gson gson2 = gson;
            if (gson2 != null) {
                t = gson2.fromJson(str, cls);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Returns null if serialization throws.
     */
    public static String toJson(Object obj) {
        try {
            Gson gson2 = gson;
            if (gson2 != null) {
                return gson2.toJson(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
