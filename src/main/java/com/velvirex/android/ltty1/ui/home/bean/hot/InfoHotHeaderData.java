/*
 * Groups the three header parts of the hot list response: the banner list, the bulletBlocks
 * entries and the specialBlocks object, each bound to its JSON key for Gson. The constructor and
 * setters store the given references as they are, and the getters return those same lists, so a
 * caller that edits a returned list changes this object too.
 */
package com.velvirex.android.ltty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;

import java.util.List;

public class InfoHotHeaderData {
    @SerializedName("bannerList")
    private List<CommonBannerInfo> bannerList;
    @SerializedName("bulletBlocks")
    private List<BulletBlocks> bulletBlocks;
    @SerializedName("specialBlocks")
    private SpecialBlocks specialBlocks;

    public InfoHotHeaderData(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
        this.bannerList = bannerList;
        this.bulletBlocks = bulletBlocks;
        this.specialBlocks = specialBlocks;
    }

    public List<CommonBannerInfo> getBannerList() {
        return bannerList;
    }

    public List<BulletBlocks> getBulletBlocks() {
        return bulletBlocks;
    }

    public SpecialBlocks getSpecialBlocks() {
        return specialBlocks;
    }

    public void setBannerList(List<CommonBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBulletBlocks(List<BulletBlocks> bulletBlocks) {
        this.bulletBlocks = bulletBlocks;
    }

    public void setSpecialBlocks(SpecialBlocks specialBlocks) {
        this.specialBlocks = specialBlocks;
    }


}
