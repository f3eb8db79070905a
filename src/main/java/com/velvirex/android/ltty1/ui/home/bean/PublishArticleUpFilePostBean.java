/*
 * Mutable result holder whose upSuccess is false and whose maps are null until set. The setters
 * keep the maps they are given, not copies, so later changes to those maps show through here.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import java.util.Map;

/**
 * 发布文章前上传正文图片的结果：是否全部成功，本地路径到正式地址/预览地址的对应
 */
public class PublishArticleUpFilePostBean {
    private boolean upSuccess;
    private Map<String,String> imgUrlMap;
    private Map<String,String> preImgUrlMap;

    public boolean isUpSuccess() {
        return upSuccess;
    }

    public void setUpSuccess(boolean upSuccess) {
        this.upSuccess = upSuccess;
    }

    public Map<String,String> getImgUrlMap() {
        return imgUrlMap;
    }

    public void setImgUrlMap(Map<String,String> imgUrlMap) {
        this.imgUrlMap = imgUrlMap;
    }

    public Map<String,String> getPreImgUrlMap() {
        return preImgUrlMap;
    }

    public void setPreImgUrlMap(Map<String,String> preImgUrlMap) {
        this.preImgUrlMap = preImgUrlMap;
    }
}
