/*
 * Holds a conversion type and a header map as public fields, and toString prints both.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class OppoUpBean {
    public String convType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "OppoUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
