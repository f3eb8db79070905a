/*
 * Mutable holder for a video post, filled through setters and not marked Serializable. The File
 * objects are paths only, and neither file is opened here. The tag list is stored by reference,
 * and every field is null until set.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import java.io.File;
import java.util.List;

/**
 * 发布视频资讯的内容：标题、正文、封面、视频文件、类型和标签
 */
public class VideoUpBean {
    private String title;
    private String content;
    private File videoFaceFile;
    private File videoFile;
    private String type;
    private List<String> paramTagsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public File getVideoFaceFile() {
        return videoFaceFile;
    }

    public void setVideoFaceFile(File videoFaceFile) {
        this.videoFaceFile = videoFaceFile;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getParamTagsList() {
        return paramTagsList;
    }

    public void setParamTagsList(List<String> paramTagsList) {
        this.paramTagsList = paramTagsList;
    }
}
