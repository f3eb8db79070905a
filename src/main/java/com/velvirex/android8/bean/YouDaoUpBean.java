/*
 * Holds an action type and a header map as public fields, and toString prints both of them.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class YouDaoUpBean {
    public String actType;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "UcHuichuanUpBean{" +
            ", actType='" + actType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
