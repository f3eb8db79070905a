/*
 * Holds an app id, an app name, an action type and a header map as public fields. toString prints
 * all four in declaration order.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class UcHuichuanUpBean {
    public String appId;
    public String appName;
    public String actType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "UcHuichuanUpBean{" +
            "appId='" + appId + '\'' +
            ", appName='" + appName + '\'' +
            ", actType='" + actType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
