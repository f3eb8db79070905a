/*
 * Holds an app id, an app name, an action type and a header map as public fields, and toString
 * prints all four.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class YouKuBean {
    public String appId;
    public String appName;
    public String actType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "YouKuBean{" +
            "appId='" + appId + '\'' +
            ", appName='" + appName + '\'' +
            ", actType='" + actType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
