package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android8.bean.WeiboUpBean;
import com.velvirex.android8.http.WeiboUpHttpApi;

import java.util.Map;

/**
 * Sends "register" on registration, "activate" on first launch and "retain_1day" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class WeiboDomains extends RetentionReportDomains<WeiboUpBean> {

    private final WeiboUpHttpApi httpApi = new WeiboUpHttpApi();
    private String company;

    public WeiboDomains() {
        super("微博", "register", "activate", "retain_1day");
    }

    /**
     * Reads "data_weibo_company" from the channel config; a missing key leaves null on the beans.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        company = config.get("data_weibo_company");
    }

    @Override
    protected void report(Context context, String key, WeiboUpBean bean) {
        httpApi.report(context, key, bean);
    }

    @Override
    protected WeiboUpBean buildBean(String type, Map<String, String> extras) {
        WeiboUpBean bean = new WeiboUpBean();
        bean.convType = type;
        bean.company = company;
        bean.headMap = extras;
        return bean;
    }
}
