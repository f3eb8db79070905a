/*
 * Reports conversion events through AiQiYiUpHttpApi only from onLaunchApp; init, registration and
 * exit are empty. Launch state lives in three AndroidSpUtils preference keys: a first-launch flag,
 * the first-launch date and a retention-sent flag. The other ReportDomains classes here use the
 * same key names, so they share that state. buildBean packs a type code and the caller's extras
 * into each AiQiYiUpBean.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.AiQiYiUpBean;
import com.velvirex.android8.http.AiQiYiUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class AiQiYiDomains implements ReportDomains {

    @Override
    public void init(Application application, Map<String, String> config) {
    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {

    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        AiQiYiUpHttpApi httpApi = new AiQiYiUpHttpApi();
        //判断是否是第一次打开改app
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 爱奇艺 开始上报激活 ");
            // First launch sends code "0", then clears the flag so this branch does not run again
            // while the preference persists, and stores today's date for the later day check.
            AiQiYiUpBean bean = buildBean(context, "0", extras);
            httpApi.report(context, key, bean);
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 爱奇艺 已经上报激活  ");
            // The date is only stored on first launch, so any later day qualifies: first opened on
            // day D, reopening on D sends nothing, while opening on D+1 or D+5 reaches the
            // retention check, which SP_IS_LAUNCHED_FIRST2 limits to one report.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 爱奇艺 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    Logan.log("上传数据 数据回传 爱奇艺 开始 上报留存  ");
                    AiQiYiUpBean bean = buildBean(context, "3", extras);
                    httpApi.report(context, key, bean);
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {

    }

    protected AiQiYiUpBean buildBean(Context context, String actType, Map<String, String> extras) {
        AiQiYiUpBean bean = new AiQiYiUpBean();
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
