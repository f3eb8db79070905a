/*
 * Sends register, activation and retention events for one channel through YouKuUpHttpApi.
 * Activation and retention are gated by the same AndroidSpUtils keys used by the other domain
 * classes. Activation fires on the first launch and stores the date. Retention fires once on a
 * later launch whose formatted date no longer matches.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.YouKuBean;
import com.velvirex.android8.http.YouKuUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class YouKuDomains  implements ReportDomains {
    /**
     * Shared by the launch events. onRegisterEvent declares a local of the same name, which hides
     * this field.
     */
    private final YouKuUpHttpApi httpApi = new YouKuUpHttpApi();

    /**
     * Builds a bean with just the event type and headers; the headers later become HTTP headers in
     * the upload APIs.
     */
    public static YouKuBean buildBean(String actType,Map<String, String> headMap) {
        YouKuBean convBean = new YouKuBean();
        convBean.headMap = headMap;
        convBean.actType = actType;
        return convBean;
    }

    @Override
    public void init(Application application, Map<String, String> headMap) {

    }

    @Override
    public void onRegisterEvent(Context context, String dUrl, Map<String, String> headMap, String params) {
        final YouKuUpHttpApi httpApi = new YouKuUpHttpApi();
        Logan.log("上传数据 数据回传 优酷 api 开始上报注册 ");
        httpApi.report(context, dUrl, buildBean("register",headMap));
    }

    @Override
    public void onLaunchApp(Context context, String dUrl, Map<String, String> headMap, String params) {
        if (isLaunchedFirst()) {
            Logan.log("上传数据 数据回传 优酷 api 开始上报激活 ");
            YouKuBean bean = buildBean("active",headMap);
            httpApi.report(context, dUrl, bean);
            // Flag and date are stored right after report returns, regardless of how the request
            // ends.
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            // 记录今天的日期
            String dateFormat = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", dateFormat);
        } else {
            //"今天记录上报的datatime和当前数据不一致则上报留存 并存入sp中
            Logan.log("上传数据 数据回传 优酷 api 已经上报激活  ");
            String dateFormat = DataUtils.formatDate(new Date());
            String lastDateFormat = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            // The date compared here was written only at activation, so the first launch on any
            // different day triggers the retention attempt.
            if (!lastDateFormat.equals(dateFormat)) {
                boolean isLaunchedFirstRete = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 优酷 api 开始上报留存 需要判断 留存有没有上报过  " + isLaunchedFirstRete);
                if (!isLaunchedFirstRete) {
                    Logan.log("上传数据 数据回传 优酷 api 开始 上报留存  ");
                    YouKuBean convBean = buildBean("retention",headMap);
                    httpApi.report(context, dUrl, convBean);
                    // Prevents a second retention report on any later day.
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }

    }


    @Override
    public void onExitApp(Context context, String dUrl, Map<String, String> headMap, String params) {

    }

    /**
     * Returns true until activation has run once, because the default for a missing key is true.
     */
    protected boolean isLaunchedFirst() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }

}
