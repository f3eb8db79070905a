/*
 * A Gson-mapped banner entry that extends BannerInfo with day and night images, a link, a title
 * and several type and position codes. Most string getters pass their field through
 * DefaultV.defaultString, while getTransit, getPosition, getImgNightMode and getAppEntranceImg
 * return the raw field. getImgUrl picks between the day and night image on each call by asking
 * SkinUpdateManager for the current night-mode state, so the same object can return different URLs
 * as the skin changes.
 */
package com.velvirex.android.baselib.data.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.ltty2.entity.BannerInfo;
import com.velvirex.android.skin.SkinUpdateManager;

public class CommonBannerInfo extends BannerInfo {

    // 图片链接
    @SerializedName("img")
    private String img;

    //夜间模式时候的图片
    @SerializedName("imgNightMode")
    private String imgNightMode;

    // 跳转链接
    @SerializedName("link")
    private String link;

    // 标题
    @SerializedName("title")
    private String title;

    //客户端 1:苹果;2:安卓
    @SerializedName("client")
    private String client;

    //是否展示h5右上角栏目
    @SerializedName("isShowWebViewRightView")
    private boolean isShowWebViewRightView = false;

    private LuckyBoxGroup luckyBoxGroup;

    /**
     * 语聊房图片链接
     */
    @SerializedName("appEntranceImg")
    private String appEntranceImg;

    public String getAppEntranceImg() {
        return appEntranceImg;
    }

    public void setAppEntranceImg(String appEntranceImg) {
        this.appEntranceImg = appEntranceImg;
    }

    //媒体类型
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("relateType")
    private String relateType;

    //滑动位置
    @SerializedName("position")
    private String position;

    @SerializedName("transit")
    private String transit;

    @SerializedName("sportType")
    private String sportType;
    // 重定向类型
    @SerializedName("redirectType")
    private String redirectType;

    @SerializedName("sorted")
    private String sorted;

    /**
     * Returns the raw field, so callers can get null here, unlike getRelateType and most other
     * getters, which go through DefaultV.
     */
    public String getTransit() {
        return transit;
    }

    public String getRelateType() {
        return DefaultV.defaultString(relateType);
    }

    public String getClient() {
        return DefaultV.defaultString(client);
    }

    public void setClient(String client) {
        this.client = client;
    }

    public boolean isShowWebViewRightView() {
        return isShowWebViewRightView;
    }

    public void setShowWebViewRightView(boolean showWebViewRightView) {
        isShowWebViewRightView = showWebViewRightView;
    }

    // 夜间模式且有夜间图片时使用夜间图片
    @Override
    public String getImgUrl() {
        // The night image is used only when both checks pass; an empty or null imgNightMode falls
        // back to img even in night mode, e.g. night mode with imgNightMode "" returns img.
        if (SkinUpdateManager.getInstance().isNightMode() && !TextUtils.isEmpty(imgNightMode)) {
            return DefaultV.defaultString(imgNightMode);
        }
        return DefaultV.defaultString(img);
    }


    /**
     * Returns the raw night image with no default, unlike getImgUrl, which resolves both images
     * through DefaultV.
     */
    public String getImgNightMode() {
        return imgNightMode;
    }

    public void setImgNightMode(String imgNightMode) {
        this.imgNightMode = imgNightMode;
    }

    /**
     * Writes only the day image, so in night mode with a non-empty imgNightMode, getImgUrl will
     * not return the value just set here.
     */
    @Override
    public void setImgUrl(String imgUrl) {
        this.img = imgUrl;
    }

    public String getLink() {
        return DefaultV.defaultString(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return DefaultV.defaultString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LuckyBoxGroup getLuckyBoxGroup() {
        return luckyBoxGroup;
    }

    public void setLuckyBoxGroup(LuckyBoxGroup luckyBoxGroup) {
        this.luckyBoxGroup = luckyBoxGroup;
    }

    public String getMediaType() {
        return DefaultV.defaultString(mediaType);
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    /**
     * Returns the raw position string with no default, so callers must handle null.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }

    public String getSportType() {
        return DefaultV.defaultString(sportType);
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getRedirectType() {
        return DefaultV.defaultString(redirectType);
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getSorted() {
        return DefaultV.defaultString(sorted);
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }
}
