package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.XiaomiFourUpBean;
import com.velvirex.android8.http.XiaomiFourUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

/**
 * Sends "APP_REGISTER" on registration, "APP_ACTIVE" on first launch and "APP_RETENTION" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class XiaomiFourDomains implements ReportDomains {

    private final XiaomiFourUpHttpApi httpApi = new XiaomiFourUpHttpApi();
    private String carrierId;
    private String capitalId;
    private String appId;
    private String secretKey;
    private String channelType;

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
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 小米 开始上报注册 ");
        httpApi.report(context, key, buildBean("APP_REGISTER", extras));
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 小米 开始上报激活 ");
            httpApi.report(context, key, buildBean("APP_ACTIVE", extras));
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 小米 已经上报激活  ");
            if (!th_is_open_today.equals(dateStr)) {
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 小米 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    httpApi.report(context, key, buildBean("APP_RETENTION", extras));
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    /**
     * 小米 takes no exit event; the call is only logged.
     */
    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 小米 退出不上报");
    }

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

    /**
     * 本地校验是否第一次打开，默认 ture
     */
    protected boolean isFirstLaunch() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
