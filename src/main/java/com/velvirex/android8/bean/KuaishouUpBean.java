/*
 * Holds an app id and an app name as public fields, and toString prints both.
 */
package com.velvirex.android8.bean;

public class KuaishouUpBean {
    public String appId;

    public String appName;

    @Override
    public String toString() {
        return "KuaishouUpBean{" +
            ", appId_pls='" + appId + '\'' +
            ", appName='" + appName + '\'' +
            '}';
    }
}
