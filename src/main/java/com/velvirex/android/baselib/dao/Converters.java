/*
 * Room type converters that store a HashMap<String, String> column as Gson JSON text and turn that
 * text back into a map.
 */
package com.velvirex.android.baselib.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Converters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static HashMap<String, String> stringToHashMap(String value) {
        // A null column reads back as an empty map. Because a null map is written as null, a null
        // map comes back as an empty map after a round trip.
        if (value == null) {
            return new HashMap<>();
        }
        Type type = new StringMapType().getType();
        return gson.fromJson(value, type);
    }

    @TypeConverter
    public static String hashMapToString(HashMap<String, String> map) {
        if (map == null) {
            return null;
        }
        return gson.toJson(map);
    }

    /**
     * The subclass keeps the generic type, so Gson builds a HashMap<String, String> instead of an
     * untyped map.
     */
    private static class StringMapType extends TypeToken<HashMap<String, String>> {}
}
