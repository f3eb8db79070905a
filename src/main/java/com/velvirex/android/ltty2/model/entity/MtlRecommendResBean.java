/*
 * Wraps a response holding one page of recommendations plus an isIPost flag. getPage may return
 * null, so callers chaining getPage().getList() must check both steps.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

public class MtlRecommendResBean implements Serializable {

    private MtlRecommendPageBean page;

    private boolean isIPost;

    public MtlRecommendPageBean getPage() {
        return page;
    }

    public boolean isIPost() {
        return isIPost;
    }

    public void setIPost(boolean IPost) {
        isIPost = IPost;
    }

    public void setPage(MtlRecommendPageBean page) {
        this.page = page;
    }
}
