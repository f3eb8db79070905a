/*
 * Chooses hosts, URL schemes and storage endpoints by build environment as reported by DebugUtils.
 * The build* helpers use https only for production and beta builds, getH5BaseUrl uses https only
 * when none of dev, test or beta holds, and getHttpHost always uses http. Several values come from
 * stored settings first (the H5 static domain, the video referer and the H5 URL held by
 * ServiceSettingManager) and fall back to per-environment constants or WordsRepository words.
 * getDomainList fills a shared list once and hands back that same list object on every later call.
 */
package com.velvirex.android.common.api;

import android.text.TextUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.encrypt.StringConstant;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.ltty4.bean.OOSDomainUrl;
import com.velvirex.android.skin.ServiceSettingManager;
import com.velvirex.android7.loglib.Logan;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpApiConstant {

    // http
    public static final String liveDomainKey = StringConstant.statsDomain;
    // IM
    public static final String imDomainKey = StringConstant.liveDomain;
    // 文件资源
    public static final String picDomainKey = StringConstant.cdnDomainA;
    // 通用主域名
    public static final String apiDomainKey = StringConstant.pathPrefixA;
    // websocket
    public static final String wsDomainKey = StringConstant.pathPrefixB;

    /**
     * CopyOnWriteArrayList lets callers iterate the returned list while another thread adds to it
     * without a ConcurrentModificationException.
     */
    private static final List<String> domainList = new CopyOnWriteArrayList<>();


    public static String buildHttpUrl(String host) {
        if (DebugUtils.isProduction() || DebugUtils.isBeta()) {
            return "https://" + host;
        }
        return "http://" + host;
    }
    public static List<String> getDomainList() {
        try {
            // The list is filled only while it is empty, in a fixed order: the "s1c" word, the
            // default H5 domain, the default API host, then four fixed static hosts, seven entries
            // in all. If a call throws partway, the entries already added stay, and the next call
            // sees a non-empty list and adds nothing more.
            if (domainList.size() == 0) {
                domainList.add(WordsRepository.getWord("s1c"));
                domainList.add(getDefaultDomain());
                domainList.add(getDefaultHost());
                domainList.add("static-one.example");
                domainList.add("static-two.example");
                domainList.add("static-three.example");
                domainList.add("static-four.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domainList;
    }

    /**
     * 域名SDK请求域名的接口：the domain config path, the same endpoint ResourceConfigApi reads.
     */
    public static String getRequestDomainApi() {
        return StringChartConstant.servicePrefix + "-support/domain/config";
    }

    /**
     * 域名SDK的配置地址：getRequestDomainApi on the current base URL.
     */
    public static String getConfigUrl() {
        // The base URL is read from DomainCacheManager on each call, so the config URL follows
        // whatever base URL that manager holds at that moment.
        return DomainCacheManager.getInstance().getBaseUrl() + getRequestDomainApi();
    }

    /**
     * Maps the build to the suffix appended to the cipherKeyB to cipherKeyF entries in
     * getOosDomainUrls. Dev builds share the "test" name, and a build that matches none of the
     * checks is treated as "prod".
     */
    private static String getEnvironmentName() {
        if (DebugUtils.isProduction()) {
            return "prod";
        } else if (DebugUtils.isBeta()) {
            return "beta";
        } else if (DebugUtils.isTest()) {
            return "test";
        } else if (DebugUtils.isDev()) {
            return "test";
        } else {
            return "prod";
        }
    }


    //没有https的
    private static String getDefaultDomain() {
        // A non-empty H5 URL from ServiceSettingManager wins over every environment default.
        // Otherwise the checks run in the order dev, test, beta, and any other build gets u1.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getH5Url())) {
            return ServiceSettingManager.getInstance().getH5Url();
        } else if (DebugUtils.isDev()) {
            return BaseCommonConstant.r1;
        } else if (DebugUtils.isTest()) {
            return BaseCommonConstant.s1;
        } else if (DebugUtils.isBeta()) {
            return BaseCommonConstant.t1;
        }
        return BaseCommonConstant.u1;
    }

    // H5 base url，用于获取资源
    public static String getH5StaticDomain() {
        // Reads the stored static domain. Falls back to the "H5_STATIC_DOMAIN" word, as
        // getDefaultReferer does to "s1c", when nothing is stored.
        String domain = SpUtil.getString("KEY_H5_STATIC_DOMAIN", WordsRepository.getWord("H5_STATIC_DOMAIN"));
        Logan.info("0xH5Domain", "get/domain=" + DefaultV.orEmpty(domain));
        return DefaultV.orEmpty(domain);
    }

    public static String getH5BaseUrl() {
        if (DebugUtils.isDev()) {
            return "http://" + getDefaultDomain();
        } else if (DebugUtils.isTest()) {
            return "http://" + getDefaultDomain();
        } else if (DebugUtils.isBeta()) {
            return "http://" + getDefaultDomain();
        } else {
            return "https://" + getDefaultDomain();
        }
    }


    //没有https 外加/live-product的 domain
    public static String buildLiveProductUrl(String host) {
        if (DebugUtils.isProduction() || DebugUtils.isBeta()) {
            return "https://" + host + "/live-product";
        }
        return "http://" + host + "/live-product";
    }

    /**
     * 加密传输的oos位置
     */
    public static String getOosEndpoint() {
        // Checks production first, so production wins if more than one flag holds. For production,
        // beta and test this returns the same key that getOosDomainUrls adds with 1 as its second
        // argument. In dev it returns an empty string, while getOosDomainUrls uses tokenKeyA.
        if (DebugUtils.isProduction()) {
            return StringConstant.cipherKeyA;
        } else if (DebugUtils.isBeta()) {
            return StringConstant.tokenKeyC;
        } else if (DebugUtils.isTest()) {
            return StringConstant.tokenKeyB;
        } else if (DebugUtils.isDev()) {
            return "";
        } else {
            return StringConstant.cipherKeyA;
        }
    }

    public static Set<OOSDomainUrl> getOosDomainUrls() {
        // A new set is built on each call: one entry with 1 as its second argument for the
        // detected build, then five entries with 2 built from cipherKeyB to cipherKeyF plus the
        // environment name. A build that matches no check gets only the five entries. HashSet
        // keeps no order, so callers must rank entries by that int rather than by iteration order.
        Set<OOSDomainUrl> urls = new HashSet<>();
        if (DebugUtils.isProduction()) {
            urls.add(new OOSDomainUrl(StringConstant.cipherKeyA, 1));
        } else if (DebugUtils.isBeta()) {
            urls.add(new OOSDomainUrl(StringConstant.tokenKeyC, 1));
        } else if (DebugUtils.isTest()) {
            urls.add(new OOSDomainUrl(StringConstant.tokenKeyB, 1));
        } else if (DebugUtils.isDev()) {
            urls.add(new OOSDomainUrl(StringConstant.tokenKeyA, 1));
        }

        urls.add(new OOSDomainUrl(StringConstant.cipherKeyB + getEnvironmentName(), 2));
        urls.add(new OOSDomainUrl(StringConstant.cipherKeyC + getEnvironmentName(), 2));
        urls.add(new OOSDomainUrl(StringConstant.cipherKeyD + getEnvironmentName(), 2));
        urls.add(new OOSDomainUrl(StringConstant.cipherKeyE + getEnvironmentName(), 2));
        urls.add(new OOSDomainUrl(StringConstant.cipherKeyF + getEnvironmentName(), 2));
        return urls;
    }


    public static String getDefaultHost() {
        // Gives the default API host for each build. It uses the same dev, test, beta, else order
        // as getDefaultDomain but has no stored override.
        if (DebugUtils.isDev()) {
            return BaseCommonConstant.n1;
        } else if (DebugUtils.isTest()) {
            return BaseCommonConstant.o1;
        } else if (DebugUtils.isBeta()) {
            return BaseCommonConstant.p1;
        }
        return BaseCommonConstant.q1;
    }

    public static String buildSuffixedUrl(String host) {
        if (DebugUtils.isProduction() || DebugUtils.isBeta()) {
            // Applies the same scheme rule as buildHttpUrl, then appends BaseCommonConstant.l2
            // directly after the host.
            return "https://" + host + BaseCommonConstant.l2;
        }
        return "http://" + host + BaseCommonConstant.l2;
    }

    public static String getHttpHost() {
        // Uses plain http in every build.
        return "http://" + getDefaultHost();
    }

    public static String getVideoLiveReferer() {
        String referer = SpUtil.getString("KEY_VIDEO_LIVE_REFERER_", getDefaultReferer());
        if (TextUtils.isEmpty(referer) || "null".equals(referer)) {
            referer = getDefaultReferer();
        }
        Logan.info("0xVideoReferer", "referer=" + DefaultV.orEmpty(referer));
        return DefaultV.orEmpty(referer);
    }


    private static String getDefaultReferer() {
        // Dev and test use http, while beta and any other build use https.
        if (DebugUtils.isDev()) {
            return "http://" + WordsRepository.getWord("s1c");
        } else if (DebugUtils.isTest()) {
            return "http://" + WordsRepository.getWord("s1c");
        } else if (DebugUtils.isBeta()) {
            return "https://" + WordsRepository.getWord("s1c");
        }
        return "https://" + WordsRepository.getWord("s1c");
    }

    public static String buildMobileUrl(String host) {
        if (DebugUtils.isProduction() || DebugUtils.isBeta()) {
            return "https://" + host + "/m/";
        }
        return "http://" + host + "/m/";
    }



}
