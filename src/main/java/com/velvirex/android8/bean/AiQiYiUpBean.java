/*
 * Holds a conversion type and a header map as public fields, and toString prints both.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class AiQiYiUpBean {
    public String convType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "AiQiYiUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            '}';
    }

}
