/*
 * Extends ComDataUpBean with a certificate name, and toString prints it alongside the inherited
 * actType and headMap.
 */
package com.velvirex.android8.bean;

public class HonorDataUpBean extends ComDataUpBean {
    public String certificateName;

    @Override
    public String toString() {
        return "HonorDataUpBean{" +
            "certificateName='" + certificateName + '\'' +
            ", actType='" + actType + '\'' +
            ", headMap=" + headMap +
            '}';
    }
}
