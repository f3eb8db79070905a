/*
 * Signs CDN URLs on request and keeps a table of per-domain CDN tokens. signUrl parses the URL,
 * finds the host's DomainEntity in DomainCacheManager and, when that entry names a CDN, asks
 * CDNSignFactory for a signed URL; a null, empty or failed result returns the input unchanged.
 * Domain lists arriving through SignConfig, updateDomainEntities or updateDomainBeans are merged
 * into domainSigns, where new entries replace old ones and domains missing from the new list are
 * kept.
 */
package com.velvirex.android.ltty4.cdn;

import android.text.TextUtils;

import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.cache.DomainCacheManager;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.http.resp.GetDomainResult;
import com.velvirex.android.ltty4.utils.EmptyUtils;
import com.velvirex.android.ltty4.utils.LogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CDN鉴权
 */
public class CDNSignature {

    /**
     * Maps a scheme-less domain to a map of cdn name to token; it is replaced as a whole each time
     * updateDomainSigns runs.
     */
    Map<String, Object> domainSigns;

    /**
     * Collects cdn-to-token pairs, skipping items whose cdn or token is empty; a repeated cdn
     * keeps the last token.
     */
    private Map<String, String> buildParams(List<GetDomainResult.ItemListBean> info) {
        Map<String, String> params = new HashMap<>();
        for (GetDomainResult.ItemListBean domainInfo : info) {
            if (!EmptyUtils.isEmpty(domainInfo.getCdn()) && !EmptyUtils.isEmpty(domainInfo.getToken())) {
                params.put(domainInfo.getCdn(), domainInfo.getToken());
            }
        }

        return params;
    }

    /**
     * 未签名或签名失败时，原样返回URL
     */
    private synchronized String passThroughUrl(String url, Map<String, String> extraParams, String signature) {
        return url;
    }

    public static CDNSignature getInstance() {
        return InstanceHolder.instance;
    }

    private final SignConfig config = new SignConfig();

    public SignConfig getConfig() {
        return config;
    }

    /**
     * 签名配置: the domain list whose cdn and token sign URLs.
     */
    public class SignConfig {

        /**
         * Feeds the list to updateDomainBeans, so an empty list keeps the current signs.
         */
        public void setDomainList(List<DomainBean> domainList) {
            updateDomainBeans(domainList);
        }
    }

    private static final class InstanceHolder {

        private final static CDNSignature instance = new CDNSignature();
    }

    /**
     * A null list returns before anything changes, leaving domainSigns as it was.
     */
    private void updateDomainSigns(List<DomainBean> domainBeans) {
        Map<String, Object> signs = new HashMap<>();
        if (domainBeans == null) {
            return;
        }
        for (DomainBean db : domainBeans) {
            if (EmptyUtils.isEmpty(db.getDomain())) {
                continue;
            }
            String domain = db.getDomain();
            if (domain.startsWith("https://")) {
                domain = domain.replaceFirst("https://", "");
            } else if (domain.startsWith("http://")) {
                domain = domain.replaceFirst("http://", "");
            }
            // Only entries with a non-null cdn are stored; an empty cdn or token still stores the
            // domain, but with an empty map because buildParams drops the pair.
            if (db.getCdn() != null) {

                String cdn = db.getCdn();
                String token = db.getToken();

                Map<String, String> params = buildParams(new ArrayList<GetDomainResult.ItemListBean>() {{
                    add(new GetDomainResult.ItemListBean(cdn, token));
                }});
                signs.put(domain, params);
            }
        }

        // 保留旧数据中新列表没有的域名
        if (domainSigns != null) {
            for (Map.Entry<String, Object> e : domainSigns.entrySet()) {
                if (!signs.containsKey(e.getKey())) {
                    signs.put(e.getKey(), e.getValue());
                }
            }
        }

        domainSigns = signs;
    }

    public String signUrl(String input, Map<String, String> params, String signature) {
        // Null input returns "" and an empty string returns itself, before any parsing.
        if (TextUtils.isEmpty(input)) {
            return input == null ? "" : input;
        }

        try {
            URI uri = new URI(input);
            // The CDN settings used here come from DomainCacheManager by host, not from
            // domainSigns.
            DomainEntity domainEntity = DomainCacheManager.getInstance().findByDomain(uri.getHost());
            if (domainEntity != null && domainEntity.getCdn() != null) {
                String signUrl = CDNSignFactory.signByCdn(input, params, signature, domainEntity.getCdn(), domainEntity.getToken(), domainEntity.getSignType());
                LogUtils.debug("signUrl=" + signUrl);
                // A null or empty result, including the "" of an unknown sign mode, falls through
                // to the unsigned URL.
                if (!TextUtils.isEmpty(signUrl)) {
                    return signUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return passThroughUrl(input, params, signature);

    }

    /**
     * Logs the current epoch second under the signature tag and returns this for chaining.
     */
    public CDNSignature logSuccessTime() {
        long sec = System.currentTimeMillis() / 1000;
        LogUtils.debugWithTag("signature", "onSuccess time:" + sec);
        return this;
    }

    /**
     * A null or empty entity list yields an empty bean list, which updateDomainBeans ignores, so
     * the existing signs stay.
     */
    public void updateDomainEntities(List<DomainEntity> domainEntities1) {
        List<DomainBean> newDomains = new ArrayList<DomainBean>();
        if (domainEntities1 != null && domainEntities1.size() > 0) {
            for (DomainEntity entity : domainEntities1) {
                DomainBean beanTemp = new DomainBean(entity.getDomain(), entity.getSignType(),entity.getCdn(),entity.getToken(),entity.getWeight(),entity.isOpenFlag());
                beanTemp.setSignType(entity.getSignType());
                newDomains.add(beanTemp);
            }
        }
        updateDomainBeans(newDomains);
    }

    /**
     * Null or empty lists are ignored, so through this path signs can be added or replaced but
     * never cleared.
     */
    public void updateDomainBeans(List<DomainBean> domainBeans) {
        if (domainBeans == null || domainBeans.size() == 0) {
            return;
        }
        updateDomainSigns(domainBeans);
    }

}
