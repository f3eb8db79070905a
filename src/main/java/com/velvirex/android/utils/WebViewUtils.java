package com.velvirex.android.utils;

import android.text.TextUtils;

/**
 * 拼接在 WebView 中显示的文章网页
 */
public class WebViewUtils {

    /**
     * One page: the title, then the author and date line, then the content. The content is HTML
     * and goes in as it is; the other parts are plain text and are escaped. Empty parts are left
     * out.
     */
    public static String buildHtml(String nickName, String date, String title, String content) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>body{margin:0;word-wrap:break-word;}img,video{max-width:100%;height:auto;}</style>"
                + "</head><body>");
        if (!TextUtils.isEmpty(title)) {
            html.append("<h1>").append(TextUtils.htmlEncode(title)).append("</h1>");
        }
        if (!TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(date)) {
            html.append("<p style=\"color:#999999;font-size:12px;\">");
            if (!TextUtils.isEmpty(nickName)) {
                html.append(TextUtils.htmlEncode(nickName));
            }
            if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(date)) {
                html.append("&nbsp;&nbsp;");
            }
            if (!TextUtils.isEmpty(date)) {
                html.append(TextUtils.htmlEncode(date));
            }
            html.append("</p>");
        }
        if (!TextUtils.isEmpty(content)) {
            html.append(content);
        }
        html.append("</body></html>");
        return html.toString();
    }

    /**
     * 文章详情页: same layout as buildHtml.
     */
    public static String buildArticleHtml(String nickName, String date, String title, String content) {
        return buildHtml(nickName, date, title, content);
    }
}
