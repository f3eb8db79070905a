/*
 * Holds a conversion type and a header map as public fields, and toString prints both.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class SouHuUpBean {
    public String convType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "SouHuUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
