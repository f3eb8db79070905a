/*
 * Extends the header data with the news payload, an update count and a newsTopBlocks list, so one
 * object carries a whole hot-list response as parsed by Gson.
 */
package com.velvirex.android.ltty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoNewsList;

import java.util.List;

public class InfoHotList extends InfoHotHeaderData {

    @SerializedName("news")
    private InfoNewsList news;
    @SerializedName("updateNum")
    private int updateNum;
    @SerializedName("newsTopBlocks")
    private List<NewsTopBlocks> newsTopBlocks;

    /**
     * Only the three header parts go through the constructor. news and newsTopBlocks start null
     * and updateNum starts at 0 until Gson or the setters fill them.
     */
    public InfoHotList(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
        super(bannerList, bulletBlocks, specialBlocks);
    }

    public InfoNewsList getNews() {
        return news;
    }

    public List<NewsTopBlocks> getNewsTopBlocks() {
        return newsTopBlocks;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setNews(InfoNewsList news) {
        this.news = news;
    }

    public void setNewsTopBlocks(List<NewsTopBlocks> newsTopBlocks) {
        this.newsTopBlocks = newsTopBlocks;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }


}
