/*
 * Resolves backend hosts from a domain saved in shared preferences, falling back to build-mode
 * defaults. A lazily created singleton holds the current DomainBean. Each URL getter reloads it
 * through getCachedDomain, which returns the in-memory bean or else parses the NEW_DOMAIN JSON
 * from SP, and builds the URL from the domain without its protocol via HttpApiConstant. saveDomain
 * updates both memory and SP, and getNextDomain walks the domain SDK's cached list to pick the
 * entry after the current one.
 */
package com.velvirex.android.common.api;

import android.text.TextUtils;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.encrypt.StringConstant;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.bean.DomainBean;

import java.util.List;

/**
 * Domain缓存管理器 - 单例模式
 * 负责管理域名的缓存、获取和更新逻辑
 */
public class DomainCacheManager {

    /**
     * Created on the first getInstance call under a class lock; the inner null check stops two
     * threads that both saw null from creating two instances.
     */
    private static DomainCacheManager instance;
    /**
     * In-memory copy of the current domain; null until saveDomain runs or a getter loads it from
     * SP.
     */
    private DomainBean domainBean = null;

    public static DomainCacheManager getInstance() {
        if (instance == null) {
            synchronized (DomainCacheManager.class) {
                if (instance == null) {
                    instance = new DomainCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取基础URL
     */
    public String getBaseUrl() {
        // Assigning the result keeps an SP-parsed bean in the field, so later calls skip the SP
        // read and JSON parse.
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.buildHttpUrl(domainBean.getDomainNoProtocol());
        } else {
            return getDefaultBaseUrl();
        }
    }

    /**
     * 当前使用的域名：the saved domain, or the build-mode default base URL when none is saved.
     */
    public String getDomain() {
        // Unlike the URL getters, this returns the stored domain string as is; only the fallback
        // is a full default base URL.
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return domainBean.getDomain();
        }
        return getDefaultBaseUrl();
    }

    /**
     * 获取H5 URL
     */
    public String getH5Url() {
        // Independent of any saved domain, as are getLogUpUrl, getVideoPlayUrl and getOssUrl.
        return HttpApiConstant.getH5BaseUrl();
    }

    /**
     * 获取直播基础URL
     */
    public String getLiveBaseUrl() {
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.buildLiveProductUrl(domainBean.getDomainNoProtocol());
        } else {
            return getDefaultLiveBaseUrl();
        }
    }

    /**
     * 获取日志上传URL
     */
    public String getLogUpUrl() {
        return HttpApiConstant.getHttpHost();
    }

    /**
     * 获取上传基础URL
     */
    public String getUpBaseUrl() {
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.buildSuffixedUrl(domainBean.getDomainNoProtocol());
        } else {
            return getDefaultUpBaseUrl();
        }
    }

    /**
     * 获取更新URL
     */
    public String getUpdateUrl() {
        // Refreshes the field through getCachedDomain(), so a domain stored in SP is used.
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            // Both branches build the same URLs as getBaseUrl.
            return HttpApiConstant.buildHttpUrl(domainBean.getDomainNoProtocol());
        } else {
            return getDefaultBaseUrl();
        }
    }

    /**
     * 获取分享主播房间URL
     */
    public String getShareAnchorRoomUrl() {
        domainBean = getCachedDomain();
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return HttpApiConstant.buildMobileUrl(domainBean.getDomainNoProtocol());
        } else {
            return getDefaultShareAnchorRoomUrl();
        }
    }

    /**
     * 视频播放站点地址（虚拟主播直播流的 Referer），same address as getOssUrl().
     */
    public String getVideoPlayUrl() {
        return HttpApiConstant.getVideoLiveReferer();
    }

    /**
     * 获取OSS URL
     */
    public String getOssUrl() {
        return HttpApiConstant.getVideoLiveReferer();
    }

    /**
     * 获取默认的基础URL（根据调试模式）
     */
    private String getDefaultBaseUrl() {
        // Modes are checked in the order dev, test, staging, so the first true check wins and
        // anything else counts as production; the other default getters use the same order and key
        // mapping.
        if (DebugUtils.isDevMode()) {
            return HttpApiConstant.buildHttpUrl(HttpApiConstant.liveDomainKey);
        } else if (DebugUtils.isTestMode()) {
            return HttpApiConstant.buildHttpUrl(HttpApiConstant.imDomainKey);
        } else if (DebugUtils.isStagingMode()) {
            return HttpApiConstant.buildHttpUrl(HttpApiConstant.picDomainKey);
        } else {
            return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainKey);
        }
    }

    /**
     * 获取默认的直播基础URL（根据调试模式）
     */
    private String getDefaultLiveBaseUrl() {
        if (DebugUtils.isDevMode()) {
            return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.liveDomainKey);
        } else if (DebugUtils.isTestMode()) {
            return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.imDomainKey);
        } else if (DebugUtils.isStagingMode()) {
            return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.picDomainKey);
        } else {
            return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.apiDomainKey);
        }
    }

    /**
     * 获取默认的上传基础URL（根据调试模式）
     */
    private String getDefaultUpBaseUrl() {
        if (DebugUtils.isDevMode()) {
            return HttpApiConstant.buildSuffixedUrl(HttpApiConstant.liveDomainKey);
        } else if (DebugUtils.isTestMode()) {
            return HttpApiConstant.buildSuffixedUrl(HttpApiConstant.imDomainKey);
        } else if (DebugUtils.isStagingMode()) {
            return HttpApiConstant.buildSuffixedUrl(HttpApiConstant.picDomainKey);
        } else {
            return HttpApiConstant.buildSuffixedUrl(HttpApiConstant.apiDomainKey);
        }
    }

    /**
     * 获取默认的分享主播房间URL（根据调试模式）
     */
    private String getDefaultShareAnchorRoomUrl() {
        if (DebugUtils.isDevMode()) {
            return HttpApiConstant.buildMobileUrl(HttpApiConstant.liveDomainKey);
        } else if (DebugUtils.isTestMode()) {
            return HttpApiConstant.buildMobileUrl(HttpApiConstant.imDomainKey);
        } else if (DebugUtils.isStagingMode()) {
            return HttpApiConstant.buildMobileUrl(HttpApiConstant.picDomainKey);
        } else {
            return HttpApiConstant.buildMobileUrl(HttpApiConstant.apiDomainKey);
        }
    }

    /**
     * 获取默认的Domain bean（根据调试模式和随机数）
     */
    public DomainBean getDefaultDomainBean() {
        if (DebugUtils.isDevMode()) {
            return StringConstant.createStatsDomainBean();
        } else if (DebugUtils.isTestMode()) {
            return StringConstant.createStatsDomainAltBean();
        } else if (DebugUtils.isStagingMode()) {
            return StringConstant.createMainDomainBean();
        } else {
            // Picks one of two beans by parity; for example, Math.random() 0.37 gives i = 37,
            // which is odd, so the backup bean is returned.
            int i = (int) (Math.random() * 100);
            return i % 2 == 0 ? StringConstant.createLiveDomainBean() : StringConstant.createLiveBackupDomainBean();
        }
    }

    /**
     * 获取缓存的Domain bean
     */
    public DomainBean getCachedDomain() {
        // A bean with an empty domain counts as absent, so SP is consulted instead.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            return domainBean;
        } else {
            // 从SP中获取domain
            String domainStr = AndroidSpUtils.getString("NEW_DOMAIN", "");
            if (!TextUtils.isEmpty(domainStr)) {
                // Parsed on every call while the field is empty; only the getters that assign the
                // result keep it.
                return JsonUtil.fromJson(domainStr, DomainBean.class);
            } else {
                return null;
            }
        }
    }

    /**
     * 保存Domain
     */
    public void saveDomain(DomainBean domainBean) {
        // Beans without a domain are ignored, so the previously saved domain stays in effect.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            this.domainBean = domainBean;
            AndroidSpUtils.putString("NEW_DOMAIN", JsonUtil.toJson(domainBean));
        }
    }

    /**
     * 获取缓存列表中当前域名的下一个域名
     * The list is the domain SDK's cached one. A current domain not in the list gives the list's
     * first entry; null when the list is empty or the current domain is its last.
     */
    public DomainBean getNextDomain() {
        List<DomainBean> list = TYDomainProviderSDK.getCachedDomainList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        DomainBean current = getCachedDomain();
        int index = -1;
        if (current != null && !TextUtils.isEmpty(current.getDomain())) {
            for (int i = 0; i < list.size(); i++) {
                DomainBean bean = list.get(i);
                if (bean != null && current.getDomain().equals(bean.getDomain())) {
                    index = i;
                    break;
                }
            }
        }
        // With list [A, B, C]: current B gives index 1 and returns C; current C gives index 2, and
        // 3 is not below 3, so null; a current domain not in the list leaves index -1 and returns
        // A.
        return index + 1 < list.size() ? list.get(index + 1) : null;
    }
}
