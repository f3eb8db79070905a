/*
 * Holds a conversion type, an app name and a header map as public fields. toString prints convType
 * and headMap but not appName.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class XiaoHongShuUpBean {
    public String convType;

    public String appName;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "XiaoHongShuUpBean{" +
            "convType='" + convType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
