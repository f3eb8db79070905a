/*
 * Builds the addresses of the H5 pages the app shows. Most are formed by appending a fixed path to
 * HttpApiConstant.getH5StaticDomain(), so they follow whatever static domain is stored at call
 * time. The user agreement and privacy policy point at pages bundled in the app's assets and need
 * no network domain. The methods without the get prefix, and getRechargeAgreementUrl, only
 * delegate to another method here, so changing a path in one place changes both names.
 */
package com.velvirex.android.common.api;

public class H5UrlConstant {

    /**
     * 直播协议
     */
    public static String getLiveBroadcastProtocolUrl() {
        // The domain is used as returned, with no scheme or slash added, so the value from
        // getH5StaticDomain must already carry both scheme and host for this to be a loadable
        // address.
        return HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-broadcast-protocol.html";
    }

    /**
     * 直播内容管理规范
     */
    public static String getLiveContentManagementUrl() {
        return HttpApiConstant.getH5StaticDomain()+"/html/qtx-live-content-management.html";
    }

    /**
     *  个人信息安全共享授权及接入第三方SDK说明
     */
    public static String getPersonalInformationUrl() {
        return HttpApiConstant.getH5StaticDomain()+"/html/personalInformation/index.html";
    }
    /**
     * 直播文案
     */
    public static String getLiveArticleUrl() {
        return HttpApiConstant.getH5StaticDomain()+"/html/zhibowenan.html";
    }

    /**
     * 分享页面url
     */
    public static String getShareActivityDetailUrl() {
        return HttpApiConstant.getH5StaticDomain() +"/html/shareActivityDetail.html";
    }

    public static String getSharedListUrl() {
        return HttpApiConstant.getH5StaticDomain() +"/html/sharedList/index.html";
    }

    /**
     * 用户协议
     */
    public static String getUserAgreementUrl() {
        return "file:///android_asset/html/user-agreement.html";
    }

    /**
     * 隐私政策
     */
    public static String getPrivacyPolicyUrl() {
        return "file:///android_asset/html/privacy-policy.html";
    }
    /**
     * 充值服务协议
     */
    public static String getRechargeServiceAgreementUrl() {
        return HttpApiConstant.getH5StaticDomain() +"/html/recharge-service-agreement.html";
    }

    /** Same as getUserAgreementUrl(). */
    public static String userAgreementUrl() {
        return getUserAgreementUrl();
    }

    /** Same as getPrivacyPolicyUrl(). */
    public static String privacyPolicyUrl() {
        return getPrivacyPolicyUrl();
    }

    /** Same as getRechargeServiceAgreementUrl(). */
    public static String getRechargeAgreementUrl() {
        return getRechargeServiceAgreementUrl();
    }

    /** 主播申请页的直播协议, same as getLiveBroadcastProtocolUrl(). */
    public static String liveAgreementUrl() {
        return getLiveBroadcastProtocolUrl();
    }

    /** 主播申请页的直播内容管理规范, same as getLiveContentManagementUrl(). */
    public static String liveUserAgreementUrl() {
        return getLiveContentManagementUrl();
    }
}
