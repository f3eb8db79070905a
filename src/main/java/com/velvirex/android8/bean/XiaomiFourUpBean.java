/*
 * Holds carrier, capital and app ids, a secret key, a channel type, an event type and a header map
 * as public fields. toString prints every field except appId.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class XiaomiFourUpBean {

    public String carrierId;
    public String capitalId;
    public String appId;
    public String secretKey;

    public String channelType;
    public String eventType; // 事件类型

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "XiaomiFourUpBean{" +
            "channelType='" + channelType + '\'' +
            ", eventType='" + eventType + '\'' +
            ", carrierId='" + carrierId + '\'' +
            ", capitalId='" + capitalId + '\'' +
            ", secretKey='" + secretKey + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
