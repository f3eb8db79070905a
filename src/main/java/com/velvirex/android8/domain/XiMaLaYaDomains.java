package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.XiMaLaYaUpBean;
import com.velvirex.android8.http.XiMaLaYaUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

/**
 * Sends "register" on registration, "activate" on first launch and "retain_1day" once on a later day,
 * tracked by the same preference keys the other domains use.
 */
public class XiMaLaYaDomains implements ReportDomains {

    private final XiMaLaYaUpHttpApi httpApi = new XiMaLaYaUpHttpApi();

    /**
     * Needs no config: the domain and header map come with each event.
     */
    @Override
    public void init(Application application, Map<String, String> config) {
        Logan.log("上传数据 数据回传 喜马拉雅 初始化");
    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 喜马拉雅 开始上报注册 ");
        httpApi.report(context, key, buildBean("register", extras));
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 喜马拉雅 开始上报激活 ");
            httpApi.report(context, key, buildBean("activate", extras));
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 喜马拉雅 已经上报激活  ");
            if (!th_is_open_today.equals(dateStr)) {
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 喜马拉雅 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    httpApi.report(context, key, buildBean("retain_1day", extras));
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    /**
     * 喜马拉雅 takes no exit event; the call is only logged.
     */
    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 喜马拉雅 退出不上报");
    }

    protected XiMaLaYaUpBean buildBean(String type, Map<String, String> extras) {
        XiMaLaYaUpBean bean = new XiMaLaYaUpBean();
        bean.convType = type;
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
