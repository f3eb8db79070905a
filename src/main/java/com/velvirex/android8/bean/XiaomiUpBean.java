/*
 * Holds a conversion type, app and customer ids, a sign key, an encryption key and a header map as
 * public fields, and toString prints all six.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class XiaomiUpBean {
    public String convType;

    public String appId;
    public String customerId;
    public String signKey;
    public String encryptKey; // 加解密密钥

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "XiaomiUpBean{" +
            "convType='" + convType + '\'' +
            ", appId='" + appId + '\'' +
            ", customerId='" + customerId + '\'' +
            ", signKey='" + signKey + '\'' +
            ", encryptKey='" + encryptKey + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
