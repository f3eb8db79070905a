/*
 * Posts one conversion event as JSON, adding device identifiers and app metadata. report checks
 * the bean, then uses the cached OAID or asks BaseUpHttpApi.fetchOaid for one before calling
 * doUpload. The response is only logged. handleError lets outside code reach the private error
 * logger.
 */
package com.velvirex.android8.http;

import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.AiQiYiUpBean;
import com.velvirex.android8.call.OnError;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.AppUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

public class AiQiYiUpHttpApi extends BaseUpHttpApi {
    private String tag = "上传数据 数据回传  爱奇艺 ";
    /**
     * Appended to the dUrl passed to report, so the final URL is dUrl plus baseUrl plus this
     * suffix.
     */
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/aiyiqiSystem/report";

    private void onReportSuccess(AiQiYiUpBean convBean, String response) throws Exception {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));

    }

    private void onReportError(ErrorInfo errorInfo) {
        Logan.debug(tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());

    }

    /**
     * Public so AiQiYiOnError can call it.
     */
    public static void handleError(AiQiYiUpHttpApi api, ErrorInfo errorInfo) {
        api.onReportError(errorInfo);
    }

    public void report(Context context, String dUrl, AiQiYiUpBean convBean) {
        // convType becomes eventType in the body, so a bean without it is dropped before any
        // device data is read.
        if (convBean == null || TextUtils.isEmpty(convBean.convType)) {
            Logan.error(tag, " 因为必传字段为空中断请求" + convBean);
            return;
        }
        Logan.debug(tag, "对象信息 ===>>>  " + convBean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        // fetchOaid invokes its callback only for a non-empty OAID, so if none can be obtained
        // this event is never uploaded.
        if (TextUtils.isEmpty(oaid)) {
            fetchOaid(context, oaid2 -> uploadWithOaid(context, dUrl, convBean, oaid2));
        } else {
            doUpload(context, dUrl, convBean, oaid);
        }
    }

    private void uploadWithOaid(Context context, String dUrl, AiQiYiUpBean convBean, String oaid) {
        doUpload(context, dUrl, convBean, oaid);
    }

    private void doUpload(Context context, String dUrl, AiQiYiUpBean convBean, String oaid) {
        String imei = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);
        // An empty Android ID is sent as an empty string; otherwise its MD5 is sent in uppercase.
        androidId = TextUtils.isEmpty(androidId) ? "" : MD5Utils.md5(androidId).toUpperCase();
        // Each header in headMap is added first, so headMap must be non-null. imei and oaid are
        // added only when non-empty, per RxHttp's boolean add flag, and imei is lowercased before
        // hashing.
        addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("androidId", androidId)
                .add("channel", ThirdDataReturnManager.channel)
                .add("eventType", convBean.convType)
                .add("imei", MD5Utils.md5(TextUtils.isEmpty(imei) ? "" : imei.toLowerCase()), !TextUtils.isEmpty(imei))
                .add("ip", IpAddressUtil.getIpAddress(context))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("pkg", context.getPackageName())
                .add("ua", MesUtil.getUserAgent())
                .add("version", AppUtils.getVersionName(context))
                .asResponse(String.class)
                .subscribe(s_ -> {
                    onReportSuccess(convBean, s_);

                }, (OnError) errorInfo -> onReportError(errorInfo));


    }


}
