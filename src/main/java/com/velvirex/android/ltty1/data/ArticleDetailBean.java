/*
 * A Gson-mapped detail response: the article under "news", related articles under "currentNews",
 * and a transient page that setHtmlParseData builds.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.common.webview.HtmlParseData;
import java.util.List;

/**
 * 资讯详情：正文、相关资讯，以及由正文生成的页面
 */
public class ArticleDetailBean {
    @SerializedName("news")
    private ArticleBean news;
    @SerializedName("currentNews")
    private List<ArticleBean> currentNews;
    private transient HtmlParseData htmlParseData;

    public ArticleBean getNews() {
        return news;
    }

    public List<ArticleBean> getCurrentNews() {
        return currentNews;
    }

    public HtmlParseData getHtmlParseData() {
        return htmlParseData;
    }

    /**
     * 由作者、时间、标题和正文拼好的页面
     */
    public void setHtmlParseData(String html) {
        // Each call wraps the HTML in a new HtmlParseData, replacing the earlier one; the getter
        // returns null before the first call.
        this.htmlParseData = new HtmlParseData(html);
    }
}
