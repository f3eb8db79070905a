package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android8.bean.VivoUpBean;
import com.velvirex.android8.http.VivoHttpApi;

import java.util.Collections;
import java.util.Map;

/**
 * Sends "REGISTER" on registration, "ACTIVATION" on first launch and "RETENTION_1" once on a
 * later day, each as one conversion record, tracked by the same preference keys the other domains
 * use.
 */
public class VivoDomains extends RetentionReportDomains<VivoUpBean> {

    private final VivoHttpApi httpApi = new VivoHttpApi();

    private String advertiserId;
    private String clientId;
    private String srcId;
    private String srcType;

    public VivoDomains() {
        super("vivo", "REGISTER", "ACTIVATION", "RETENTION_1");
    }

    /**
     * Reads "data_vivo_advertiserId", "data_vivo_clientId", "data_vivo_srcId" and
     * "data_vivo_srcType" from the channel config; a missing key leaves null on the beans.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        advertiserId = config.get("data_vivo_advertiserId");
        clientId = config.get("data_vivo_clientId");
        srcId = config.get("data_vivo_srcId");
        srcType = config.get("data_vivo_srcType");
    }

    @Override
    protected void report(Context context, String key, VivoUpBean bean) {
        httpApi.upload(context, key, bean);
    }

    @Override
    protected VivoUpBean buildBean(String cvType, Map<String, String> extras) {
        VivoUpBean bean = new VivoUpBean();
        bean.setAdvertiserId(advertiserId);
        bean.setClientId(clientId);
        bean.setSrcId(srcId);
        bean.setSrcType(srcType);
        VivoUpBean.DataItem item = new VivoUpBean.DataItem();
        item.setCvType(cvType);
        bean.setDataList(Collections.singletonList(item));
        bean.setHeadMap(extras);
        return bean;
    }
}
