/*
 * Holds a conversion type, an app id, a client id, a client secret and a header map as public
 * fields. toString prints all five fields in declaration order.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class HuaweiUpBean {
    public String convType;
    public String appId;
    public String clientId;
    public String clientSecret;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "HuaweiUpBean{" +
            "convType='" + convType + '\'' +
            ", appId='" + appId + '\'' +
            ", clientId='" + clientId + '\'' +
            ", clientSecret='" + clientSecret + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
