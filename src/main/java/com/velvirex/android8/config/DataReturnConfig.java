/*
 * Non-instantiable holder of one static String map; getDataReturnMap returns that same mutable
 * instance.
 */
package com.velvirex.android8.config;

import java.util.HashMap;
import java.util.Map;

public final class DataReturnConfig {

    private final static Map<String, String> dataReturnMap = new HashMap<>();

    public static Map<String, String> getDataReturnMap() {
        return dataReturnMap;
    }

    private DataReturnConfig() {
    }
}
