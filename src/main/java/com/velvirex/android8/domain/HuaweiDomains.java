/*
 * Reports conversion events through HuaweiUpHttpApi on registration and on launch; exit does
 * nothing. init keeps a reference to the caller's config map, and buildBean reads the app id,
 * client id and client secret from it on every report, so entries changed in that map after init
 * are picked up by later reports. The launch logic uses the same first-launch flag, first-launch
 * date and retention-flag preference keys as the other ReportDomains classes here.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.HuaweiUpBean;
import com.velvirex.android8.http.HuaweiUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class HuaweiDomains implements ReportDomains {

    /**
     * Null until init runs; because buildBean calls config.get, any event before init throws a
     * NullPointerException.
     */
    private Map<String, String> config;

    @Override
    public void init(Application application, Map<String, String> config) {
        this.config = config;
    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        HuaweiUpHttpApi httpApi = new HuaweiUpHttpApi();
        Logan.log("上传数据 数据回传 华为  开始上报注册 ");
        // Code "7" is sent on every registration call, with no preference guarding it.
        HuaweiUpBean bean = buildBean("7", extras);
        httpApi.report(context, key, bean);
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        HuaweiUpHttpApi httpApi = new HuaweiUpHttpApi();
        //判断是否是第一次打开改app
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 华为  开始上报激活 ");
            // First launch sends "1", then clears the flag and stores today's formatted date; this
            // is the only place that date is written.
            HuaweiUpBean bean = buildBean("1", extras);
            httpApi.report(context, key, bean);
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 华为  已经上报激活  ");
            // Because today is compared with the first-launch date, a launch on any later day, say
            // two days on, enters here; code "3" goes out once, guarded by SP_IS_LAUNCHED_FIRST2.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean is_remain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 华为  开始上报留存 需要判断 留存有没有上报过  " + is_remain);
                if (!is_remain) {
                    Logan.log("上传数据 数据回传 华为  开始 上报留存  ");
                    HuaweiUpBean bean = buildBean("3", extras);
                    httpApi.report(context, key, bean);
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {

    }


    /**
     * Unlike the other domains, this takes no Context; missing config keys leave the matching bean
     * fields null.
     */
    protected HuaweiUpBean buildBean(String actType, Map<String, String> extras) {
        HuaweiUpBean bean = new HuaweiUpBean();
        bean.appId = config.get("data_huawei_appid");
        bean.clientId = config.get("data_huawei_clientId");
        bean.clientSecret = config.get("data_huawei_clientSecret");
        bean.convType = actType;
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
