/*
 * Reports conversion events through DianJing360rUpHttpApi on registration and on launch. init and
 * exit are empty, so no configuration is read. Beans come from a static buildBean that holds only
 * a code string and the caller's extras. The launch path uses the same first-launch flag,
 * first-launch date and retention-flag preference keys as the other ReportDomains classes here, so
 * they share that state.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.DianJing360UpBean;
import com.velvirex.android8.http.DianJing360rUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class DianJing360Domains implements ReportDomains {

    /**
     * Used only by onLaunchApp; onRegisterEvent creates and uses its own local instance.
     */
    private final DianJing360rUpHttpApi httpApi = new DianJing360rUpHttpApi();

    @Override
    public void init(Application application, Map<String, String> config) {

    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        //上传注册
        DianJing360rUpHttpApi httpApi = new DianJing360rUpHttpApi();
        Logan.log("上传数据 数据回传 360点睛 开始上报注册 ");
        // Sends code "1" each time registration is reported; nothing records that it was sent, so
        // repeated calls send repeated reports.
        DianJing360UpBean bean = buildBean(context, "1", extras);
        httpApi.report(context, key, bean);
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        //判断是否是第一次打开改app
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 360点睛 开始上报激活 ");
            // The flag and date are written after report returns, so if report throws, the next
            // launch still takes this branch.
            DianJing360UpBean bean = buildBean(context, "9", extras);
            httpApi.report(context, key, bean);
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 360点睛 已经上报激活  ");
            // Example: the first launch on day D stores D. A launch on D skips this block, while a
            // launch on D+2 sends code "15" once if SP_IS_LAUNCHED_FIRST2 is still false.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 360点睛 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    Logan.log("上传数据 数据回传 360点睛 开始 上报留存  ");
                    DianJing360UpBean bean = buildBean(context, "15", extras);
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
     * Static, and ignores context; the extras map is stored by reference, not copied.
     */
    protected static DianJing360UpBean buildBean(Context context, String actType, Map<String, String> extras) {
        DianJing360UpBean bean = new DianJing360UpBean();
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
