/*
 * Tab setup read by Gson. getCustomLables gives the tabs in JSON order, or null when the key is
 * missing. Each tab is read-only: ids, filters and jumpUrl are strings, and lableType is an int.
 * Any field absent from the JSON stays null, or 0 for lableType.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 资讯页顶部的标签页配置
 */
public class TabEntity {
    @SerializedName("customLables")
    private List<CustomLablesBean> customLables;

    public List<CustomLablesBean> getCustomLables() {
        return customLables;
    }

    /**
     * 一个标签页：lableType 区分资讯、视频、H5 等页面，H5 页用 jumpUrl
     */
    public static class CustomLablesBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * The int that switches between page kinds; 0 is also what a missing key gives.
         */
        @SerializedName("lableType")
        private int lableType;
        @SerializedName("categoryId")
        private String categoryId;
        @SerializedName("mediaType")
        private String mediaType;
        @SerializedName("sportType")
        private String sportType;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public int getLableType() {
            return lableType;
        }
        public String getCategoryId() {
            return categoryId;
        }
        public String getMediaType() {
            return mediaType;
        }
        public String getSportType() {
            return sportType;
        }
        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
