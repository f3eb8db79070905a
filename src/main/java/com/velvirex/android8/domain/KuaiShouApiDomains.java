/*
 * Reports conversion events through KuaiShouApiHttpApi on registration and on launch; init and
 * exit are empty. Every bean is a ComDataUpBean from the static buildBean, carrying an action code
 * and the caller's extras. Launch reporting reads and writes the same first-launch flag,
 * first-launch date and retention-flag preference keys as the other ReportDomains classes here.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.ComDataUpBean;
import com.velvirex.android8.http.KuaiShouApiHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class KuaiShouApiDomains implements ReportDomains {
    /**
     * Prefix for every log line from this class; it is not final, but nothing here reassigns it.
     */
    private static String tag = "上传数据 数据回传  " + "快手 Api ";

    @Override
    public void init(Application application, Map<String, String> config) {
    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        // Registration sends code "2" on every call, and no preference records it.
        Logan.log(tag + " 开始上报注册 ");
        KuaiShouApiHttpApi httpApi = new KuaiShouApiHttpApi();
        ComDataUpBean bean = buildBean(context, "2", extras);
        httpApi.report(context, key, bean);
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        KuaiShouApiHttpApi httpApi = new KuaiShouApiHttpApi();
        //判断是否是第一次打开改app
        if (isFirstLaunch()) {
            // Here the flag and date are written before the report, so if report throws, the next
            // launch is still treated as non-first and code "1" is not resent.
            Logan.logWithTag(tag, " 第一次激活 ");
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);

            ComDataUpBean bean = buildBean(context, "1", extras);
            httpApi.report(context, key, bean);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log(tag + " 已经上报激活  ");
            // The first-launch date is never updated, so a first run on D followed by a run on D+1
            // or later sends code "7" once; SP_IS_LAUNCHED_FIRST2 then blocks it.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean is_remain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log(tag + " 开始上报留存 需要判断 留存有没有上报过  " + is_remain);
                if (!is_remain) {
                    Logan.logWithTag(tag, " 次留上报  ");
                    ComDataUpBean bean = buildBean(context, "7", extras);
                    httpApi.report(context, key, bean);
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }

        }
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {
    }

    protected static ComDataUpBean buildBean(Context context, String actType, Map<String, String> extras) {
        ComDataUpBean bean = new ComDataUpBean();
        bean.actType = actType;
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
