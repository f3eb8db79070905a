/*
 * Reports one Xiaomi conversion event. report passes the bean to the shared send step, which calls
 * doUpload with the stored OAID or with one fetched later. doUpload posts the bean's ids and the
 * device parameters as JSON, with an MD5 sign over appId, eventType, the time and secretKey.
 */
package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.XiaomiFourUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.MD5Utils;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 小米
 * <p>
 * Sends one Xiaomi conversion event (XiaomiFourUpBean.eventType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Xiaomi.
 */
public class XiaomiFourUpHttpApi extends DeviceUpHttpApi<XiaomiFourUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/xiaomi/report";

    public XiaomiFourUpHttpApi() {
        super("上传数据 数据回传 小米 ");
    }

    private void onReportSuccess(XiaomiFourUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.eventType, response));
    }

    /**
     * Public so XiaomiFourOnError can call it; a failed report is only logged.
     */
    public static void handleError(XiaomiFourUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, XiaomiFourUpBean convBean) {
        // A null bean or an empty eventType makes send log the bean and return without a request.
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.eventType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, XiaomiFourUpBean convBean, String oaid) {
        // The clock is read once so that the sign and the ts parameter hold the same value;
        // reading it twice could let them differ.
        long ts = System.currentTimeMillis();
        // The sign is added only when secretKey is non-empty; for example, appId "a", eventType
        // "APP_ACTIVE", ts 1000 and secretKey "k" hash the string "aAPP_ACTIVE1000k", and a null
        // appId enters that string as "null".
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.eventType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("carrierId", convBean.carrierId)
                .add("capitalId", convBean.capitalId)
                .add("appId", convBean.appId)
                .add("channelType", convBean.channelType)
                .add("sign", MD5Utils.md5(convBean.appId + convBean.eventType + ts + convBean.secretKey), !TextUtils.isEmpty(convBean.secretKey));
        // The same ts is passed here so the device parameters carry the time that the sign was
        // built from.
        addDeviceParams(rxHttp, context, oaid, ts)
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new XiaomiFourOnError(this));
    }
}
