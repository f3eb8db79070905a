package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android8.bean.XiaomiFourUpBean;
import com.velvirex.android8.http.XiaomiFourUpHttpApi;

import java.util.Map;

/**
 * Sends "APP_REGISTER" on registration, "APP_ACTIVE" on first launch and "APP_RETENTION" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class XiaomiFourDomains extends RetentionReportDomains<XiaomiFourUpBean> {

    private final XiaomiFourUpHttpApi httpApi = new XiaomiFourUpHttpApi();
    private String carrierId;
    private String capitalId;
    private String appId;
    private String secretKey;
    private String channelType;

    public XiaomiFourDomains() {
        super("小米", "APP_REGISTER", "APP_ACTIVE", "APP_RETENTION");
    }

    /**
     * Reads "data_xiaomi_carrierId", "data_xiaomi_capitalId", "data_xiaomi_appId", "data_xiaomi_secretKey", "data_xiaomi_channelType" from the channel config; a missing key leaves null on the beans.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        carrierId = config.get("data_xiaomi_carrierId");
        capitalId = config.get("data_xiaomi_capitalId");
        appId = config.get("data_xiaomi_appId");
        secretKey = config.get("data_xiaomi_secretKey");
        channelType = config.get("data_xiaomi_channelType");
    }

    @Override
    protected void report(Context context, String key, XiaomiFourUpBean bean) {
        httpApi.report(context, key, bean);
    }

    @Override
    protected XiaomiFourUpBean buildBean(String type, Map<String, String> extras) {
        XiaomiFourUpBean bean = new XiaomiFourUpBean();
        bean.eventType = type;
        bean.carrierId = carrierId;
        bean.capitalId = capitalId;
        bean.appId = appId;
        bean.secretKey = secretKey;
        bean.channelType = channelType;
        bean.headMap = extras;
        return bean;
    }
}
