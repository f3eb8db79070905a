/*
 * Sends conversion events for one channel through YouDaoHttpApi, choosing the event from launch
 * state kept in AndroidSpUtils. onRegisterEvent reports android_register on each call. onLaunchApp
 * reports android_activate once, stores that day's date, and later reports android_day1retention
 * once on a launch whose date differs from the stored one. init and onExitApp do nothing.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.YouDaoUpBean;
import com.velvirex.android8.http.YouDaoHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class YouDaoDomains implements ReportDomains {
    private final YouDaoHttpApi httpApi = new YouDaoHttpApi();
    /**
     * Prefix for every log line from this class.
     */
    private static String TAG = "上传数据 数据回传  youdao 有道  ";

    @Override
    public void init(Application application, Map<String, String> headMap) {

    }

    /**
     * Public and static, so a bean can be built without an instance; context is accepted but
     * unused.
     */
    public static YouDaoUpBean buildBean(String actType, Map<String, String> headMap, Context context) {
        YouDaoUpBean convBean = new YouDaoUpBean();
        convBean.headMap = headMap;
        convBean.actType = actType;
        return convBean;
    }

    @Override
    public void onRegisterEvent(Context context, String dUrl, Map<String, String> headMap, String params) {
        // Registration uses a new api instance and is not guarded by any stored flag, so repeated
        // calls send repeated events.
        final YouDaoHttpApi api = new YouDaoHttpApi();
        Logan.log(TAG + " 开始上报注册 ");
        api.report(context, dUrl, buildBean("android_register", headMap, context));
    }

    @Override
    public void onLaunchApp(Context context, String dUrl, Map<String, String> headMap, String params) {
        if (isLaunchedFirst()) {
            Logan.log(TAG + " 开始上报激活 ");
            YouDaoUpBean bean = buildBean("android_activate", headMap, context);
            httpApi.report(context, dUrl, bean);
            // Clearing the flag after the report, and storing today's date, is what routes every
            // later launch to the else branch.
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            // 记录今天的日期
            String dateFormat = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", dateFormat);
        } else {
            //"今天记录上报的datatime和当前数据不一致则上报留存 并存入sp中
            Logan.log(TAG + " 已经上报激活  ");


            String dateFormat = DataUtils.formatDate(new Date());
            String lastDateFormat = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");

            // The stored date is set only during activation. For example, activation on day D
            // stores D, a relaunch on D skips this block, and a launch on any other day enters it.
            if (!lastDateFormat.equals(dateFormat)) {
                boolean isLaunchedFirstRete = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log(TAG + " 开始上报留存 需要判断 留存有没有上报过  " + isLaunchedFirstRete);
                if (!isLaunchedFirstRete) {
                    Logan.log(TAG + " 开始 上报留存  ");
                    YouDaoUpBean bean = buildBean("android_day1retention", headMap, context);
                    httpApi.report(context, dUrl, bean);
                    // After this is set, no further retention event is sent, whatever the date.
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }

        }

    }

    @Override
    public void onExitApp(Context context, String dUrl, Map<String, String> headMap, String params) {

    }

    /**
     * A missing key reads as true, so a new install reports activation.
     */
    protected boolean isLaunchedFirst() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
