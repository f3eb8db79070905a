package com.velvirex.android.common.webview;

import java.util.List;

/**
 * <p>网页元素点击</p>
 * A tap on an element of a shown article: a link (HtmlParseData.TYPE_LINK, tag is its url) or an
 * image (HtmlParseData.TYPE_IMAGE, tag is its url, position its index in imgLargeList).
 */
public interface OnElementClickListener {
    void onElementClick(String tag, int elementType, int position, List<String> imgLargeList);
}
