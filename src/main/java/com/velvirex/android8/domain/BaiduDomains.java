package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.BaiduUpBean;
import com.velvirex.android8.http.BaiduUpHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

/**
 * Reports conversion events through BaiduUpHttpApi on registration and on launch, and does nothing
 * on exit. init must run first because it reads the "data_baidu_akey" entry into akey, and
 * buildBean copies akey into every BaiduUpBean along with the type string and extras; an event
 * sent before init carries a null key. Launch reporting follows the same first-launch, date and
 * retention-flag preference scheme as the other ReportDomains classes here, with the same key
 * names.
 */
public class BaiduDomains implements ReportDomains {

    /**
     * Shared instance used by onLaunchApp; onRegisterEvent declares its own local with the same
     * name, which hides this field.
     */
    private final BaiduUpHttpApi httpApi = new BaiduUpHttpApi();

    private String akey;

    @Override
    public void init(Application application, Map<String, String> config) {
        // A null config map would throw here; a missing key leaves akey null.
        akey = config.get("data_baidu_akey");
    }

    @Override
    public void onRegisterEvent(Context context, String key, Map<String, String> extras, String ts) {
        //上传注册
        BaiduUpHttpApi httpApi = new BaiduUpHttpApi();
        Logan.log("上传数据 数据回传 百度 开始上报注册 ");
        BaiduUpBean bean = buildBean(context, "register", extras);
        // Registration is reported on every call, and no preference flag guards against repeats.
        httpApi.report(context, key, bean);
    }

    @Override
    public void onLaunchApp(Context context, String key, Map<String, String> extras, String ts) {
        //判断是否是第一次打开改app
        if (isFirstLaunch()) {
            Logan.log("上传数据 数据回传 百度 开始上报激活 ");
            BaiduUpBean bean = buildBean(context, "activate", extras);
            httpApi.report(context, key, bean);
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            String th_is_open_today = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", th_is_open_today);
        } else {
            //非第一次，判断是否是同一天
            String dateStr = DataUtils.formatDate(new Date());
            String th_is_open_today = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 百度 已经上报激活  ");
            // Retention is sent on the first launch on any date other than the stored first-launch
            // date, and only once, because SP_IS_LAUNCHED_FIRST2 then stays true.
            if (!th_is_open_today.equals(dateStr)) {
                //第一次打开的时候执行 上报留存
                boolean isRemain = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 百度 开始上报留存 需要判断 留存有没有上报过  " + isRemain);
                if (!isRemain) {
                    Logan.log("上传数据 数据回传 百度 开始 上报留存  ");
                    BaiduUpBean bean = buildBean(context, "retain_1day", extras);
                    httpApi.report(context, key, bean);
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);
                }
            }
        }
    }

    @Override
    public void onExitApp(Context context, String key, Map<String, String> extras, String ts) {

    }

    protected BaiduUpBean buildBean(Context context, String actType, Map<String, String> extras) {
        BaiduUpBean bean = new BaiduUpBean();
        bean.convType = actType;
        bean.headMap = extras;
        bean.baiduKey = akey;
        return bean;
    }

    /**
     * 本地校验是否第一次打开，默认 ture
     */
    protected boolean isFirstLaunch() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
