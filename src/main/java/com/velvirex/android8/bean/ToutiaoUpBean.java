/*
 * Holds a single public app id field, which toString prints.
 */
package com.velvirex.android8.bean;

public class ToutiaoUpBean {
    public String appId;

    @Override
    public String toString() {
        return "ToutiaoUpBean{" +
            ", appId='" + appId + '\'' +
            '}';
    }
}
