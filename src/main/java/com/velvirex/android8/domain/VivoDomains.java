package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.VivoUpBean;
import com.velvirex.android8.http.VivoHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Sends "REGISTER" on registration, "ACTIVATION" on first launch and "RETENTION_1" once on a
 * later day, each as one conversion record, tracked by the same preference keys the other domains
 * use.
 */
public class VivoDomains implements ReportDomains {

    private final VivoHttpApi httpApi = new VivoHttpApi();

    private String advertiserId;
    private String clientId;
    private String srcId;
    private String srcType;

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
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 vivo 开始上报注册 ");
        httpApi.upload(context, key, buildBean("REGISTER", extras));
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 vivo 开始上报激活 ");
            httpApi.upload(context, key, buildBean("ACTIVATION", extras));
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 vivo 已经上报激活  ");
            if (!th_is_open_today.equals(dateStr)) {
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 vivo 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    httpApi.upload(context, key, buildBean("RETENTION_1", extras));
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    /**
     * vivo takes no exit event; the call is only logged.
     */
    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 vivo 退出不上报");
    }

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

    /**
     * 本地校验是否第一次打开，默认 ture
     */
    protected boolean isFirstLaunch() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
