/*
 * Holds one report reason as received in JSON: its id, sort position, report type and text, plus
 * an untyped entity and an attached post. Two getters substitute defaults so callers need no null
 * checks, while the rest return fields as stored.
 */
package com.velvirex.android.ltty1.ui.personal.bean.community;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.data.CommunityPost;

/**
 * 社区举报作者原因实体类
 *
 */
public class ReportAuthorReason {

    @SerializedName("content")
    private String content;
    @SerializedName("entity")
    private Object entity;
    @SerializedName("id")
    private int id;
    @SerializedName("reason")
    private String reason;//举报的原因
    @SerializedName("reportType")
    private int reportType;
    @SerializedName("sort")
    private int sort;
    @SerializedName("topic")
    private CommunityPost topic;

    public String getContent() {
        return content;
    }

    public Object getEntity() {
        return entity;
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        // Yields an empty string rather than null when the key was absent.
        return reason==null?"":reason;
    }

    public int getReportType() {
        return reportType;
    }

    public int getSort() {
        return sort;
    }

    public CommunityPost getTopic() {
        // Builds a new CommunityPost on every call while topic is null and does not store it, so
        // changes made to the returned object are lost unless setTopic is called.
        if (topic == null) {
            return new CommunityPost();
        }
        return topic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTopic(CommunityPost topic) {
        this.topic = topic;
    }
}
