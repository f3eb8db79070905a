/*
 * Reports conversion events through HonorUpHttpApi on registration and on launch; exit is empty.
 * init reads "data_rongyao_honor_certificate" into certificate and logs it. buildBean copies that
 * value into every HonorDataUpBean along with the action code and extras, so events sent before
 * init carry a null certificate name. Launch reporting uses the same three preference keys as the
 * other ReportDomains classes here: the first-launch flag, the first-launch date and the
 * retention-sent flag.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.HonorDataUpBean;
import com.velvirex.android8.http.HonorUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class HonorDomains implements ReportDomains {

    /**
     * Set only by init, and read by buildBean on each report.
     */
    private String certificate;

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        HonorUpHttpApi httpApi = new HonorUpHttpApi();
        Logan.log("上传数据 数据回传 荣耀 honor  开始上报注册 ");
        // Code "10002" is sent on every registration call; no flag stops repeats.
        HonorDataUpBean bean = buildBean(context, "10002", extras);
        httpApi.report(context, key, bean);
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        HonorUpHttpApi httpApi = new HonorUpHttpApi();
        // First launch sends "10001", then sets the flag to false and stores today's date; either
        // way, a fresh API object is built for each launch call.
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 荣耀 honor  开始上报激活 ");
            HonorDataUpBean bean = buildBean(context, "10001", extras);
            httpApi.report(context, key, bean);
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 荣耀 honor  已经上报激活  ");
            // Only the first-launch date is ever stored, so any later day qualifies. For example,
            // a first run on D followed by a run on D+3 sends "10003" once, and
            // SP_IS_LAUNCHED_FIRST2 then blocks it.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean is_remain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);

                Logan.log("上传数据 数据回传 荣耀 honor  开始上报留存 需要判断 留存有没有上报过  " + is_remain);
                if (!is_remain) {
                    Logan.log("上传数据 数据回传 荣耀 honor  开始 上报留存  ");
                    HonorDataUpBean bean = buildBean(context, "10003", extras);
                    httpApi.report(context, key, bean);
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    @Override
    public void init(Application application, Map<String, String> config) {
        certificate = config.get("data_rongyao_honor_certificate");
        Logan.log("上传数据 数据回传 荣耀 honor  初始化：" + certificate);
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {

    }

    protected HonorDataUpBean buildBean(Context context, String actType, Map<String, String> extras) {
        HonorDataUpBean bean = new HonorDataUpBean();
        bean.certificateName = certificate;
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
