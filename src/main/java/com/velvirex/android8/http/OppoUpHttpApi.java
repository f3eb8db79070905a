package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.OppoUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 oppo
 * <p>
 * Sends one OPPO conversion event (OppoUpBean.convType) with the hashed device ids to the server's
 * report path under the given domain; the server passes it on to OPPO.
 */
public class OppoUpHttpApi extends BaseUpHttpApi {
    private String tag = "上传数据 数据回传 oppo ";
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/oppo/report";

    private void onReportSuccess(OppoUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so OppoOnError can call it; a failed report is only logged.
     */
    public static void handleError(OppoUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void upload(Context context, String dUrl, OppoUpBean convBean) {
        if (convBean == null || TextUtils.isEmpty(convBean.convType)) {
            Logan.error(tag, " 因为必传字段为空中断请求" + convBean);
            return;
        }
        Logan.debug(tag, "对象信息 ===>>>  " + convBean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        if (TextUtils.isEmpty(oaid)) {
            // Without a stored OAID the report is sent once UMConfigure hands one over.
            fetchOaid(context, oaid2 -> doUpload(context, dUrl, convBean, oaid2));
        } else {
            doUpload(context, dUrl, convBean, oaid);
        }
    }

    @SuppressLint("CheckResult")
    private void doUpload(Context context, String dUrl, OppoUpBean convBean, String oaid) {
        String imei = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);
        long ts = System.currentTimeMillis();
        Logan.debug(tag, "oaid : " + oaid);
        addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("imei_md5", MD5Utils.md5(TextUtils.isEmpty(imei) ? "" : imei.toLowerCase()), !TextUtils.isEmpty(imei))
                .add("android_id_md5", MD5Utils.md5(androidId), !TextUtils.isEmpty(androidId))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("oaid_md5", MD5Utils.md5(oaid), !TextUtils.isEmpty(oaid))
                .add("ip", IpAddressUtil.getIpAddress(context))
                .add("ua", MesUtil.getUserAgent())
                .add("pkg", context.getPackageName())
                .add("ts", ts)
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new OppoOnError(this));
    }
}
