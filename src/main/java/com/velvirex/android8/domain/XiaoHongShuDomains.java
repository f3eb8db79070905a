package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android8.bean.XiaoHongShuUpBean;
import com.velvirex.android8.http.XiaoHongShuHttpApi;

import java.util.Map;

/**
 * Sends "register" on registration, "activate" on first launch and "retain_1day" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class XiaoHongShuDomains extends RetentionReportDomains<XiaoHongShuUpBean> {

    private final XiaoHongShuHttpApi httpApi = new XiaoHongShuHttpApi();
    private String appName;

    public XiaoHongShuDomains() {
        super("小红书", "register", "activate", "retain_1day");
    }

    /**
     * Reads "data_xiaohongshu_appname" from the channel config; a missing key leaves null on the beans.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        appName = config.get("data_xiaohongshu_appname");
    }

    @Override
    protected void report(Context context, String key, XiaoHongShuUpBean bean) {
        httpApi.report(context, key, bean);
    }

    @Override
    protected XiaoHongShuUpBean buildBean(String type, Map<String, String> extras) {
        XiaoHongShuUpBean bean = new XiaoHongShuUpBean();
        bean.convType = type;
        bean.appName = appName;
        bean.headMap = extras;
        return bean;
    }
}
