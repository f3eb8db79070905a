/*
 * Pairs a page of followed anchors with a page of recommended ones. Both are set only in the
 * constructor, and getters return them unchanged, nulls included.
 */
package com.velvirex.android.anchor;

import rxhttp.wrapper.entity.PageList;

public class MyFocusBean {

    private PageList<AnchorInfo> myFocus;
    private PageList<AnchorInfo> recommend;

    public MyFocusBean(PageList<AnchorInfo> myFocus, PageList<AnchorInfo> recommend) {
        this.myFocus = myFocus;
        this.recommend = recommend;
    }

    public PageList<AnchorInfo> getMyFocus() {
        return myFocus;
    }

    public PageList<AnchorInfo> getRecommend() {
        return recommend;
    }
}
