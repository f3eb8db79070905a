package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.UcHuichuanUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 uc 汇川 神马
 * <p>
 * Sends one UC Huichuan / Shenma conversion event (UcHuichuanUpBean.actType) with the hashed
 * device ids to the server's report path under the given domain; the server passes it on to UC
 * Huichuan / Shenma.
 */
public class UcShenMaHttpApi extends BaseUpHttpApi {
    private static final String TAG = "上传数据 数据回传 uc 汇川 神马 ";
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/ucShenma/report";

    private void onReportSuccess(UcHuichuanUpBean convBean, String response) {
        Logan.debug(TAG, String.format("%s 上报成功:%s", convBean.actType, response));
    }

    /**
     * Public so UcShenMaOnError can call it; a failed report is only logged.
     */
    public static void handleError(UcHuichuanUpBean convBean, ErrorInfo errorInfo) {
        Logan.error(TAG, convBean.actType + " errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void upload(Context context, String dUrl, UcHuichuanUpBean convBean) {
        if (convBean == null || TextUtils.isEmpty(convBean.actType)) {
            Logan.error(TAG, " 因为必传字段为空中断请求" + convBean);
            return;
        }
        Logan.debug(TAG, "对象信息 ===>>>  " + convBean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        if (TextUtils.isEmpty(oaid)) {
            // Without a stored OAID the report is sent once UMConfigure hands one over.
            fetchOaid(context, oaid2 -> doUpload(context, dUrl, convBean, oaid2));
        } else {
            doUpload(context, dUrl, convBean, oaid);
        }
    }

    @SuppressLint("CheckResult")
    private void doUpload(Context context, String dUrl, UcHuichuanUpBean convBean, String oaid) {
        String imei = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);
        long ts = System.currentTimeMillis();
        Logan.debug(TAG, "oaid : " + oaid);
        addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.actType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("appId", convBean.appId, !TextUtils.isEmpty(convBean.appId))
                .add("appName", convBean.appName, !TextUtils.isEmpty(convBean.appName))
                .add("imei_md5", MD5Utils.md5(TextUtils.isEmpty(imei) ? "" : imei.toLowerCase()), !TextUtils.isEmpty(imei))
                .add("android_id_md5", MD5Utils.md5(androidId), !TextUtils.isEmpty(androidId))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("oaid_md5", MD5Utils.md5(oaid), !TextUtils.isEmpty(oaid))
                .add("ip", IpAddressUtil.getIpAddress(context))
                .add("ua", MesUtil.getUserAgent())
                .add("pkg", context.getPackageName())
                .add("ts", ts)
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new UcShenMaOnError(convBean));
    }
}
