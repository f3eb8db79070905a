/*
 * A Gson-mapped horn record with an article id, a count, a horn type and a user id, all kept as
 * strings, and each getter passes its field through DefaultV.defaultString.
 */
package com.velvirex.android.baselib.data.live;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class HornBean {

    @SerializedName("articleId")
    private String articleId;
    @SerializedName("count")
    private String count;
    @SerializedName("hornType")
    private String hornType;
    @SerializedName("userId")
    private String userId;

    public String getArticleId() {
        return DefaultV.defaultString(articleId);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * The count stays a string, so any numeric use needs parsing by the caller.
     */
    public String getCount() {
        return DefaultV.defaultString(count);
    }

    public void setCount(String count) {
        this.count = count;
    }
    // hornType 喇叭类型，1 gif；2 图片
    public String getHornType() {
        return DefaultV.defaultString(hornType);
    }

    public void setHornType(String hornType) {
        this.hornType = hornType;
    }

    public String getUserId() {
        return DefaultV.defaultString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
