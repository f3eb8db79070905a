/*
 * Gson model of the domain config response fetched by ResourceConfigApi. It holds the share and
 * video domains, contact fields, switches for the match, anchor, information and YouLiao sections,
 * and the live-room ad flag with its link. ResourceConfigApi also stores it as JSON in preferences
 * and reads it back.
 */
package com.velvirex.android.common.api;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

public class ResourceConfig {
    /**
     * Each SerializedName repeats its field name, so renaming a field keeps the JSON key
     * unchanged.
     */
    @SerializedName("newsShareDomain")
    private String newsShareDomain;
    @SerializedName("no1VideoWhiteList")
    private String no1VideoWhiteList;
    @SerializedName("no2VideoRequestAddress")
    private String no2VideoRequestAddress;
    @SerializedName("no2VideoAppkey")
    private String no2VideoAppkey;
    @SerializedName("videoDomain")
    private String videoDomain;

    @SerializedName("liveContractQq")
    private String liveContractQq;
    @SerializedName("onlineCustomerServiceQq")
    private String onlineCustomerServiceQq;

    // true 表示可以切换到 赛事 菜单
    @SerializedName("isShowMatch")
    private boolean isShowMatch = true;
    /**
     * The implicit no-argument constructor lets Gson run these initializers, so a response that
     * lacks a switch keeps its default: true for the four section switches and false for the
     * live-room ad.
     */
    @SerializedName("isShowAnchorLive")
    private boolean isShowAnchorLive = true;
    @SerializedName("isShowInformation")
    private boolean isShowInformation = true;
    @SerializedName("isShowYouLiao")
    private boolean isShowYouLiao = true;
    //展示 直播间 广告
    @SerializedName("isShowLiveAd")
    private boolean isShowLiveAd = false;
    //直播间 广告链接
    @SerializedName("liveAdLink")
    private String liveAdLink = "";

    public String getNo1VideoWhiteList() {
        return no1VideoWhiteList;
    }

    public String getNo2VideoRequestAddress() {
        return no2VideoRequestAddress;
    }

    public String getVideoDomain() {
        // The value is passed through DefaultV.orEmpty before it is returned, and
        // cacheResourceConfig stores this result as the video referer.
        return DefaultV.orEmpty(videoDomain);
    }

    public void setLiveContractQq(String liveContractQq) {
        this.liveContractQq = liveContractQq;
    }

    public void setNewsShareDomain(String newsShareDomain) {
        this.newsShareDomain = newsShareDomain;
    }

    public void setNo2VideoAppkey(String no2VideoAppkey) {
        this.no2VideoAppkey = no2VideoAppkey;
    }

    public void setNo2VideoRequestAddress(String no2VideoRequestAddress) {
        this.no2VideoRequestAddress = no2VideoRequestAddress;
    }

    public void setOnlineCustomerServiceQq(String onlineCustomerServiceQq) {
        this.onlineCustomerServiceQq = onlineCustomerServiceQq;
    }

    /**
     * This text is what onResourceConfigLoaded writes to the debug log when a config arrives.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ResourceConfig{");
        sb.append(", newsShareDomain='").append(newsShareDomain).append('\'');
        sb.append(", no1VideoWhiteList='").append(no1VideoWhiteList).append('\'');
        sb.append(", no2VideoRequestAddress='").append(no2VideoRequestAddress).append('\'');
        sb.append(", no2VideoAppkey='").append(no2VideoAppkey).append('\'');
        sb.append(", liveContractQq='").append(liveContractQq).append('\'');
        sb.append(", onlineCustomerServiceQq='").append(onlineCustomerServiceQq).append('\'');
        sb.append(", isShowMatch=").append(isShowMatch);
        sb.append(", isShowAnchorLive=").append(isShowAnchorLive);
        sb.append(", isShowInformation=").append(isShowInformation);
        sb.append(", isShowYouLiao=").append(isShowYouLiao);
        sb.append(", isShowLiveAd=").append(isShowLiveAd);
        sb.append(", liveAdLink=").append(liveAdLink);
        sb.append('}');
        return sb.toString();
    }
}
