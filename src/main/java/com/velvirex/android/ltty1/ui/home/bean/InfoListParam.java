/*
 * Mutable set of five string filters for a news list request; any filter that is not set stays
 * null. The category, media and sport fields share their names and String type with the fields of
 * TabEntity.CustomLablesBean, so a tab's values fit here without conversion.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 资讯列表的请求参数（标签页、分类、媒体类型、运动类型、目标）
 */
public class InfoListParam {
    private String tabId;
    private String categoryId;
    private String mediaType;
    private String sportType;
    private String targetId;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
