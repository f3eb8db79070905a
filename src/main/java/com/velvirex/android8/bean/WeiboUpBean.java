/*
 * Holds a conversion type, a company value and a header map as public fields, and toString prints
 * all three.
 */
package com.velvirex.android8.bean;

import java.util.Map;

public class WeiboUpBean {
    public String convType;
    public String company;

    public Map<String, String> headMap;

    @Override
    public String toString() {
        return "WeiboUpBean{" +
            "convType='" + convType + '\'' +
            ", company='" + company + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
