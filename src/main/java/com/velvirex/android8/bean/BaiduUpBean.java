/*
 * Holds a conversion type, a key value and a header map as public fields, and toString prints all
 * three.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class BaiduUpBean {
    public String convType;
    public String baiduKey;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "BaiduUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            ", baiduKey='" + baiduKey + '\'' +
            '}';
    }
}
