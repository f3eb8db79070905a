/*
 * Holds a conversion type and a header map that starts empty, so the map is non-null unless
 * replaced.
 */
package com.velvirex.android8.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class YiXiaoBean {
    public String convType;

    @SerializedName("headMap")
    public Map<String, String> headMap = new HashMap<>(); // 共用的header栏


}
