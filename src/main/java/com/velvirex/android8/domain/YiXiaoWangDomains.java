/*
 * Reports conversion events for one channel through YiXiaoWangYiHttpApi: a register event on
 * request, an activation on the first launch, and one retention event on a later day. Launch state
 * lives in AndroidSpUtils under SP_IS_LAUNCHED_FIRST, SP_IS_OPEN_TODAY and SP_IS_LAUNCHED_FIRST2.
 * The YouDao and YouKu classes use these same key strings. onLaunchApp must run on each app start
 * for the retention check to see the day change.
 */
package com.velvirex.android8.domain;

import android.app.Application;
import android.content.Context;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.YiXiaoBean;
import com.velvirex.android8.http.YiXiaoWangYiHttpApi;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.DataUtils;

import java.util.Date;
import java.util.Map;

public class YiXiaoWangDomains implements ReportDomains {
    private final YiXiaoWangYiHttpApi httpApi = new YiXiaoWangYiHttpApi();

    @Override
    public void init(Application application, Map<String, String> headMap) {
    }

    /**
     * Copies only the event type and the header map reference into the bean; context is not used
     * here.
     */
    private YiXiaoBean buildBean(Context context, String convType, Map<String, String> headMap) {
        YiXiaoBean convBean = new YiXiaoBean();
        convBean.convType = convType;
        convBean.headMap = headMap;
        return convBean;
    }

    @Override
    public void onRegisterEvent(Context context, String dUrl, Map<String, String> headMap, String params) {
        // Uses a new api instance rather than the httpApi field. Nothing records that registration
        // was sent, so each call reports again.
        final YiXiaoWangYiHttpApi api = new YiXiaoWangYiHttpApi();
        api.report(context, dUrl, buildBean(context, "register", headMap));
    }

    @Override
    public void onLaunchApp(Context context, String dUrl, Map<String, String> headMap, String params) {
        if (isLaunchedFirst()) {
            Logan.log("上传数据 数据回传 yixiao wangyi  开始上报激活 ");
            YiXiaoBean convBean = buildBean(context, "actived", headMap);
            httpApi.report(context, dUrl, convBean);

            // Written as soon as report returns and without checking the request's outcome, so
            // later launches always take the retention branch.
            AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST", false);
            // 记录今天的日期
            String dateFormat = DataUtils.formatDate(new Date());
            AndroidSpUtils.put("SP_IS_OPEN_TODAY", dateFormat);
        } else {
            //"今天记录上报的datatime和当前数据不一致则上报留存 并存入sp中
            String dateFormat = DataUtils.formatDate(new Date());
            String lastDateFormat = AndroidSpUtils.getString("SP_IS_OPEN_TODAY", "");
            Logan.log("上传数据 数据回传 yixiao wangyi  已经上报激活  ");
            // SP_IS_OPEN_TODAY is written only on the first launch, so any launch whose formatted
            // date differs from that day qualifies. For example, activation on day D stores D,
            // another launch on D sends nothing, and the first launch on a later day sends
            // retained.
            if (!lastDateFormat.equals(dateFormat)) {
                boolean isLaunchedFirstRete = AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST2", false);
                Logan.log("上传数据 数据回传 yixiao wangyi  开始上报留存 需要判断 留存有没有上报过  " + isLaunchedFirstRete);
                if (!isLaunchedFirstRete) {
                    Logan.log("上传数据 数据回传 yixiao wangyi  开始 上报留存  ");
                    YiXiaoBean convBean = buildBean(context, "retained", headMap);
                    httpApi.report(context, dUrl, convBean);
                    // Setting this flag limits retention to one report for the life of the stored
                    // preferences.
                    AndroidSpUtils.put("SP_IS_LAUNCHED_FIRST2", true);

                }
            }
        }
    }

    @Override
    public void onExitApp(Context context, String dUrl, Map<String, String> headMap, String params) {

    }


    /**
     * Defaults to true, so a fresh install with no stored value counts as the first launch.
     */
    protected boolean isLaunchedFirst() {
        return AndroidSpUtils.getBoolean("SP_IS_LAUNCHED_FIRST", true);
    }
}
