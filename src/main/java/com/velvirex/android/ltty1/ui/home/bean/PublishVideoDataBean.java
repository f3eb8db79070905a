/*
 * Mutable draft kept as a Serializable object. Every field type, String, ArrayList,
 * IndexLableLetterBean and InfoPublishCategoryBean, is Serializable too, so the whole draft can be
 * serialized. Setters keep the list and category they are given, not copies, and any field that is
 * not set stays null.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布资讯的草稿：标题、正文、视频的 uri 和路径（文章为空）、选中的标签和分区
 */
public class PublishVideoDataBean implements Serializable {
    private String uri;
    private String path;
    private String content;
    private String title;
    /**
     * Declared as ArrayList rather than List, so the field type itself is Serializable.
     */
    private ArrayList<IndexLableLetterBean> labels;
    private InfoPublishCategoryBean category;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<IndexLableLetterBean> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<IndexLableLetterBean> labels) {
        this.labels = labels;
    }

    public InfoPublishCategoryBean getCategory() {
        return category;
    }

    public void setCategory(InfoPublishCategoryBean category) {
        this.category = category;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
