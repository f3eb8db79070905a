package com.velvirex.android8.domain;

import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

/**
 * Sends the register event on registration, the activation event on first launch and the retention
 * event once on a later day, tracked by the same preference keys the other domains use. The
 * platform takes no exit event; that call is only logged.
 */
public abstract class RetentionReportDomains<B> implements ReportDomains {

    private final String name;
    private final String registerType;
    private final String activateType;
    private final String retainType;

    /**
     * name is the platform's name in the log; the types are the events' names on its beans.
     */
    protected RetentionReportDomains(String name, String registerType, String activateType, String retainType) {
        this.name = name;
        this.registerType = registerType;
        this.activateType = activateType;
        this.retainType = retainType;
    }

    /**
     * Sends one event's bean to the platform's report path under the given domain.
     */
    protected abstract void report(Context context, String key, B bean);

    protected abstract B buildBean(String type, Map<String, String> extras);

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 " + name + " 开始上报注册 ");
        report(context, key, buildBean(registerType, extras));
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 " + name + " 开始上报激活 ");
            report(context, key, buildBean(activateType, extras));
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", DataUtils.formatDate(new Date()));
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 " + name + " 已经上报激活  ");
            if (!th_is_open_today.equals(dateStr)) {
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 " + name + " 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    report(context, key, buildBean(retainType, extras));
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {
        Logan.log("上传数据 数据回传 " + name + " 退出不上报");
    }

    /**
     * 本地校验是否第一次打开，默认 ture
     */
    protected boolean isFirstLaunch() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
