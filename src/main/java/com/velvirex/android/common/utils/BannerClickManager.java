/*
 * Turns a banner or H5 page action into a navigation target. handleBannerClick remaps one
 * relate/transit combination on the banner itself, records the banner, and hands its fields to
 * dispatchAction. dispatchActionWithoutTitle and onBannerClick are thin entry points that reorder
 * or default their arguments before making the same call. dispatchAction picks a destination by
 * the relate-type string and opens it through ARouter routes, WebActivity, the system browser,
 * RouterIntent or LiveLauncher.
 */
package com.velvirex.android.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty1.data.MaterialDetailParams;

public class BannerClickManager {

    private static CommonBannerInfo lastBanner;

    /**
     * 处理 Banner 点击事件
     */
    public static void handleBannerClick(Activity activity, CommonBannerInfo banner) {
        if (banner == null) return;

        // relateType 9 with transit 3 is handled as relateType 5 with redirectType 1
        if (banner.getRelateType().equals("9") && banner.getTransit().equals("3")) {
            // The banner object is changed in place, so the caller's instance keeps relate type
            // "5" and redirect type "1" afterwards. Because "1" is not "2", the link then opens in
            // WebActivity rather than in the external browser.
            banner.setRelateType("5");
            banner.setRedirectType("1");
        }

        // A static field holds a reference to the latest banner, after the remapping above.
        lastBanner = banner;

        dispatchAction(activity, banner.getRelateType(), banner.getRedirectType(), banner.getLink(),
                banner.getSportType(), banner.getMediaType(), banner.getTitle());
    }

    /**
     * Same as {@link #dispatchAction(Activity, String, String, String, String, String, String)} with an empty title.
     */
    public static void dispatchActionWithoutTitle(Activity activity, String relateType, String redirectType, String link, String sportType, String mediaType) {
        dispatchAction(activity, relateType, redirectType, link, sportType, mediaType, "");
    }

    /**
     * H5 页面按 Banner 的方式跳转模块：pageType is the relate type, pageValue its link,
     * entranceType how a web link opens (as redirectType), extFiled the sport type a match target
     * needs, buttonName the page title.
     */
    public static void onBannerClick(Activity activity, String entranceType, String buttonName, String pageType, String pageValue, String extFiled) {
        // Arguments are reordered into dispatchAction's order and the media type is passed as "".
        // A page type of "1" from this path therefore always resolves to
        // SystemNotificationActivity, because only media type "1" selects the detail screen.
        dispatchAction(activity, pageType, entranceType, pageValue, extFiled, "", buttonName);
    }

    /**
     * 通用分发动作逻辑
     */
    public static void dispatchAction(Activity activity, String relateType, String redirectType, String link, String sportType, String mediaType, String title) {
        // Relate types are compared as strings with the literal first, so a null relate type
        // matches no branch and nothing happens. Types "7" and "10", and any unlisted value, are
        // also no-ops. Only the match, H5 and live branches use the activity argument.
        if ("1".equals(relateType)) {
            // 资讯
            String target = "1".equals(mediaType) ? "/INFORMATION/InformationDetailActivity" : "/INFORMATION/SystemNotificationActivity";
            ARouter.getInstance().build(target)
                    .withString("NEWS_ID", link)
                    .withBoolean("NEWS_TYPE", true)
                    .withString("IS_REVIEW", "2")
                    .navigation();
        } else if ("2".equals(relateType)) {
            // 用户
            if(!ZoneConfig.isZoneEnabled()){
                return ;
            }

            ARouter.getInstance().build("/USER/FollowingListActivity")
                    .withString("userId", link)
                    .withInt("type", 3)
                    .navigation();
        } else if ("3".equals(relateType)) {
            // 赛事
            if (!TextUtils.isEmpty(sportType)) {
                RouterIntent.startMatchActivityWithTab(activity, StringParser.parseInt(link), StringParser.parseInt(sportType), "有料");
            }
        } else if ("4".equals(relateType)) {
            // 资料详情
             MaterialDetailParams params = new MaterialDetailParams();
             params.setId(link);
             ARouter.getInstance().build("/INFORMATION/StreamAnalyticsActivity")
                     .withSerializable("params", params)
                     .navigation();
        } else if ("5".equals(relateType)) {
            // H5
            if ("2".equals(redirectType)) {
                AppUtils.openBrowser(link);
            } else {
                WebActivity.launch(activity, link,
                        TextUtils.isEmpty(title) ? "" : title, true, 1, "关闭");
            }
        } else if ("8".equals(relateType)) {
            // 直播间
            if (!TextUtils.isEmpty(link)) {
                LiveLauncher.launch(activity, new LiveParams(link));
            }
        } else if ("7".equals(relateType)) {
        } else if ("9".equals(relateType)) {
            if (!TextUtils.isEmpty(link)) {
                 ARouter.getInstance().build("/INFORMATION/FriendRequestActivity")
                         .withString("topicId", link)
                         .withBoolean("isToFirst", true)
                         .navigation();
            }
        } else if ("10".equals(relateType)) {
        }
    }
}
