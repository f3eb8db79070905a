/*
 * Holds an action type and a header map as public fields, and serves as the base class of
 * HonorDataUpBean.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class ComDataUpBean {
    public Map<String, String> headMap;

    public String actType;

    @Override
    public String toString() {
        return "ComDataUpBean{" +
            "actType='" + actType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
