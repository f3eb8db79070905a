package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.XiMaLaYaUpBean;
import com.velvirex.android8.http.XiMaLaYaUpHttpApi;

import java.util.Map;

/**
 * Sends "register" on registration, "activate" on first launch and "retain_1day" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class XiMaLaYaDomains extends RetentionReportDomains<XiMaLaYaUpBean> {

    private final XiMaLaYaUpHttpApi httpApi = new XiMaLaYaUpHttpApi();

    public XiMaLaYaDomains() {
        super("喜马拉雅", "register", "activate", "retain_1day");
    }

    /**
     * Needs no config: the domain and header map come with each event.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        Logan.log("上传数据 数据回传 喜马拉雅 初始化");
    }

    @Override
    protected void report(Context context, String key, XiMaLaYaUpBean bean) {
        httpApi.report(context, key, bean);
    }

    @Override
    protected XiMaLaYaUpBean buildBean(String type, Map<String, String> extras) {
        XiMaLaYaUpBean bean = new XiMaLaYaUpBean();
        bean.convType = type;
        bean.headMap = extras;
        return bean;
    }
}
