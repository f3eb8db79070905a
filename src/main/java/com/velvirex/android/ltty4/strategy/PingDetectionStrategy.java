/*
 * Checks whether one domain answers and fills a PingResultBean with its network state, hit state
 * and timing. ping first stops when the device has no network at all. It then asks
 * isNetworkReachable, which runs a system ping against the key. If that succeeds, it probes the
 * domain either through the DomainService or, when no service was given, through an HTTP request
 * to the domain's ping path using headers from getHeaders. The two static fields form a class-wide
 * cache shared by every instance, so a reachability answer younger than sixty seconds is reused
 * instead of pinging again.
 */
package com.velvirex.android.ltty4.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.http.HttpUtils;
import com.velvirex.android.ltty4.service.DomainService;
import com.velvirex.android.ltty4.utils.AppUtils;
import com.velvirex.android.ltty4.utils.LogUtils;
import com.velvirex.android.ltty4.utils.NetStateUtil;
import com.velvirex.android.ltty4.utils.NetworkUtils;

import java.util.Map;

public class PingDetectionStrategy implements DetectionStrategy {

    private Config config;

    private DomainService domainService;

    private static boolean lastResult = true;

    private static long lastCheckTime = 0;

    public PingDetectionStrategy(Config config, DomainService domainService) {
        this.config = config;
        this.domainService = domainService;
    }

    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    public static boolean getLastResult() {
        return lastResult;
    }

    @Override
    public PingResultBean ping(Context context, String key, DomainEntity bean) {
        PingResultBean resultBean = new PingResultBean();
        boolean isHit = false;
        String domain = bean.getDomain();
        resultBean.setDomainBean(bean.toDomainBean());
        LogUtils.debug("pingDomain:" + domain);
        // With no connectivity the bean is returned early with netState false, no timing recorded
        // and the state flag left at the bean's default.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            resultBean.setNetState(false);
            return resultBean;
        }
        // A failed reachability check marks both netState and state false but still reaches the
        // debug log and return below.
        if (!isNetworkReachable(key)) {
            resultBean.setNetState(false);
            resultBean.setState(false);
        } else {
            try {
                resultBean.setNetState(true);
                resultBean.setStartTime(System.currentTimeMillis());
                // A supplied DomainService takes precedence. The HTTP fallback builds its URL by
                // appending ping to the formatted base URL of the domain and sends the entity's
                // token with it.
                if (null != domainService) {
                    isHit = domainService.pingDomain(domain, bean.getToken());
                } else {
                    String url = HttpUtils.formatBaseUrl(domain) + "ping";
                    isHit = HttpUtils.isOriginHit(context, url, bean.getToken(), getHeaders(), null);
                }
                resultBean.setEndTime(System.currentTimeMillis());
                resultBean.setState(isHit);
            } catch (Exception e) {
                e.printStackTrace();
                resultBean.setState(false);
            }
        }
        LogUtils.debug("pingResult:" + resultBean);
        return resultBean;
    }

    /**
     * A non-empty extra-params map from the config replaces the default headers entirely; a null
     * or empty map falls back to AppUtils.buildHeaders.
     */
    protected Map<String, String> getHeaders() {
        if (config.getExtraParams() == null || config.getExtraParams().size() <= 0) {
            return AppUtils.buildHeaders(config.getContext());
        }
        return config.getExtraParams();
    }

    protected boolean isNetworkReachable(String key) {
        // Example: with the last check at t=0 ms and now at t=30000 ms, 30000 < 60000, so the
        // cached result is reused; at t=61000 a fresh ping runs. A lastCheckTime of 0 counts as no
        // check yet and forces a ping.
        if (getLastCheckTime() > 0L && System.currentTimeMillis() - getLastCheckTime() < 60000L) {
            return getLastResult();
        }
        // A null or empty key falls back to a fixed default host.
        return NetStateUtil.ping(TextUtils.isEmpty(key) ? "www.baidu.com" : key);
    }
}
