/*
 * One image of a news item, read by Gson from an "imgUrl" key. InfoNews uses it for both its HD
 * picture list and its thumbnail list.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 资讯图片
 */
public class InfoNewsImags implements Serializable {
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
