/*
 * Describes the Vivo upload payload as a Gson-mapped object: top-level identifiers, a shared
 * header map and a list of DataItem entries. Each @SerializedName repeats its field name, so the
 * JSON keys match the Java names exactly, and renaming a field does not change its key.
 */
package com.velvirex.android8.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoUpBean {
    @SerializedName("advertiserId")
    private String advertiserId; // 推广广告的账号

    @SerializedName("clientId")
    private String clientId; // 推广广告的应用

    @SerializedName("dataList")
    private List<DataItem> dataList;

    /**
     * Starts as an empty HashMap, so getHeadMap returns a usable map on a freshly built object.
     * Gson builds the object through its no-argument constructor, so JSON without a headMap key
     * also keeps this empty map. setHeadMap replaces the map and can set it to null.
     */
    @SerializedName("headMap")
    private Map<String, String> headMap = new HashMap<>(); // 共用的header栏

    /**
     * pkgName and srcType have setters but no getters, so their values leave the object only
     * through toString or serialization.
     */
    @SerializedName("pkgName")
    private String pkgName; // 推广渠道包名

    @SerializedName("srcId")
    private String srcId; // 点击链接唯一标识

    @SerializedName("srcType")
    private String srcType; // 点击链接类别

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<DataItem> getDataList() {
        return dataList;
    }

    public Map<String, String> getHeadMap() {
        return headMap;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDataList(List<DataItem> dataList) {
        this.dataList = dataList;
    }

    public void setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    @Override
    public String toString() {
        return "VivoUpBean{" +
            "headMap=" + headMap +
            ", srcType='" + srcType + '\'' +
            ", pkgName='" + pkgName + '\'' +
            ", srcId='" + srcId + '\'' +
            ", dataList=" + dataList +
            ", clientId='" + clientId + '\'' +
            ", advertiserId='" + advertiserId + '\'' +
            '}';
    }

    /**
     * One entry of dataList. cvParam, dlrSrc and cvCustom have no setters, so only Gson
     * deserialization or reflection can fill them; otherwise they stay null.
     */
    public static class DataItem {
        @SerializedName("cvParam")
        private String cvParam;

        @SerializedName("cvTime")
        private String cvTime;

        @SerializedName("cvType")
        private String cvType;

        @SerializedName("userId")
        private String userId;

        @SerializedName("dlrSrc")
        private String dlrSrc;

        @SerializedName("userIdType")
        private String userIdType;

        @SerializedName("cvCustom")
        private String cvCustom;

        public void setCvTime(String cvTime) {
            this.cvTime = cvTime;
        }

        public void setCvType(String cvType) {
            this.cvType = cvType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserIdType(String userIdType) {
            this.userIdType = userIdType;
        }

        /**
         * Prints all seven fields, and null ones appear as the text "null".
         */
        @Override
        public String toString() {
            return "DataItem{" +
                "cvParam='" + cvParam + '\'' +
                ", cvTime='" + cvTime + '\'' +
                ", cvType='" + cvType + '\'' +
                ", userId='" + userId + '\'' +
                ", dlrSrc='" + dlrSrc + '\'' +
                ", userIdType='" + userIdType + '\'' +
                ", cvCustom='" + cvCustom + '\'' +
                '}';
        }
    }

}
