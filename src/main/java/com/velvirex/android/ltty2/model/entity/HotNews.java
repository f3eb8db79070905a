/*
 * Holds one news item's ids, titles, status and two int codes; every String getter routes through
 * defaultValue, so callers get "" rather than null, while the int getters return 0 when unset.
 */
package com.velvirex.android.ltty2.model.entity;

public class HotNews {

    private String id;
    /**
     * mediaType and type are bare ints with no named constants here, so 0 is both the unset value
     * and a possible real code.
     */
    private int mediaType;
    private String newsId;
    private String newsTitle;
    private String recommendTitle;
    private String relatedId;
    private String status;
    private int type;

    public String getId() {
        return defaultValue(id);
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getNewsId() {
        return defaultValue(newsId);
    }

    public String getNewsTitle() {
        return defaultValue(newsTitle);
    }

    public String getRecommendTitle() {
        return defaultValue(recommendTitle);
    }

    public String getRelatedId() {
        return defaultValue(relatedId);
    }

    public String getStatus() {
        return defaultValue(status);
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store the raw value, null included; only reads are defaulted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null becomes the empty string and anything else, even an empty or blank string, is returned
     * unchanged; the field itself keeps its null.
     */
    private String defaultValue(String data) {
        return data == null ? "" : data;
    }

}
