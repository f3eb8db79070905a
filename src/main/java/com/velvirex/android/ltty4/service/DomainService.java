/*
 * Base for domain services. It holds the Config and a shared Gson, chooses the default request
 * parameters and builds signed report payloads. Subclasses fetch domain lists, ping hosts and
 * report results.
 */
package com.velvirex.android.ltty4.service;

import com.google.gson.Gson;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.callback.Callback;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.http.req.ReportDomainReq;
import com.velvirex.android.ltty4.utils.AppUtils;
import com.velvirex.android.ltty4.utils.LogUtils;
import com.velvirex.android.ltty4.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DomainService {
    protected Gson gson = new Gson();
    private Config config;

    public DomainService(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Non-empty extra parameters from the config take priority; otherwise the headers that
     * AppUtils builds from the context are used. The config must not be null here.
     */
    protected Map<String, String> getDefaultParams() {
        if(config.getExtraParams() != null && config.getExtraParams().size() > 0) {
            return config.getExtraParams();
        } else {
            return  AppUtils.buildHeaders(config.getContext());
        }
    }

    /**
     * 从默认地址请求对应的域名列表
     */
    public abstract void requestDomains(String token, String query, Callback<List<DomainBean>> callback);

    /**
     * 检测地址是否能用
     */

    public abstract boolean pingDomain(String currHost, String errorUrl);

    /**
     * 上报无用域名
     */
    public abstract void reportInvalidDomain(String currHost, List<DomainEntity> validList,
        List<DomainEntity> invalidList);

    /**
     * h1 is the Unix time in whole seconds, so 12345678 ms gives "12345". h2 is the MD5 of the key
     * prefix, the JSON body and h1 joined in that order, and the returned map carries the body, h1
     * and h2.
     */
    protected Map<String, String> buildReportParams(List<DomainEntity> validList, List<DomainEntity> invalidList) {
        String h1 = String.valueOf((int) (System.currentTimeMillis() / 1000));

        // An empty string is passed as the id, so the report body carries "id":"".
        ReportDomainReq reportDomainReq = ReportDomainReq.build(config.getContext(), "", validList, invalidList);
        String body = gson.toJson(reportDomainReq);
        LogUtils.debug(body);
        String signBefore = "YOUR_SIGN_KEY" + body + h1;
        String h2 = MD5Utils.md5(signBefore);

        Map<String, String> params = new HashMap<>();
        params.put("body", body);
        params.put("h2", h2);
        params.put("h1", h1);
        return params;
    }
}
