/*
 * Holds a conversion type and a header map as public fields, and toString prints both of them.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class XiMaLaYaUpBean {
    public String convType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "XiMaLaYaUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
