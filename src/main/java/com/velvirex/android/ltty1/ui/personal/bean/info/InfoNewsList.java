/*
 * Adds an updateNum count to the generic paged news list response; it stays 0 when the JSON lacks
 * the key.
 */
package com.velvirex.android.ltty1.ui.personal.bean.info;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.ltty1.data.InfoNews;

/**
 * 木头自媒体资讯通用数据
 *
 */
public class InfoNewsList extends ResponseListBean<InfoNews> {


    @SerializedName("updateNum")
    private int updateNum;

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
