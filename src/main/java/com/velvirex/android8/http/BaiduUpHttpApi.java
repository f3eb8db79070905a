/*
 * Sends one conversion event as a GET request with query parameters for a single channel. report
 * checks only that the bean exists, then gets an OAID from the cache or from fetchOaid. doUpload
 * builds the request: bean headers, the bean's key and type, and hashed device IDs. Success and
 * failure are only logged. handleError forwards errors from outside code to the private logger.
 */
package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.BaiduUpBean;
import com.velvirex.android8.call.OnError;
import com.velvirex.android8.call.UpDataCall;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

public class BaiduUpHttpApi extends BaseUpHttpApi{
    private String tag = "上传数据 数据回传百度";
    /**
     * Combined with the dUrl given to report to form the request URL.
     */
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/baiduADSystem/report";

    private void onReportSuccess(BaiduUpBean convBean, String response) throws Exception {
        Logan.debug(tag, convBean.convType + response);

    }

    private void onReportError(BaiduUpBean convBean, ErrorInfo errorInfo) {
        Logan.error(tag, convBean.convType + errorInfo.getErrorMsg() + "  " + errorInfo.getErrorCode());

    }

    /**
     * Public so BaiduOnError can call it.
     */
    public static void handleError(BaiduUpHttpApi api, BaiduUpBean convBean, ErrorInfo errorInfo) {
        api.onReportError(convBean, errorInfo);
    }

    public void report(Context context, String dUrl, BaiduUpBean convBean) {
        // Only a null bean is rejected; convType and baiduKey are sent as they are.
        if (convBean == null) {
            Logan.error(tag, " 因为必传字段为空中断请求");
            return;
        } else {
            Logan.debug(tag, "对象信息 ===>>>  " + convBean);
        }
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        // With no cached OAID the upload waits for fetchOaid, which skips the callback when no
        // OAID is found, so nothing is sent then.
        if (TextUtils.isEmpty(oaid)){
            fetchOaid(context, new UpDataCall() {
                @Override
                public void onData(String oaid) {
                    Logan.debug(tag, "UserId: " + oaid);
                    doUpload(context, dUrl, convBean, oaid);
                }
            });
        }else {
            doUpload(context, dUrl, convBean, oaid);
        }
    }

    @SuppressLint("CheckResult")
    private void doUpload(Context context, String dUrl, BaiduUpBean convBean, String oaid) {

        String imei = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);

        Logan.debug(tag, "oaid : " + oaid);
        Logan.debug(tag, "imei : " + imei);
        // Android ID and IMEI are hashed and added only when non-empty. OAID is sent both raw and
        // hashed, and both are omitted when empty. ts is the current time in milliseconds.
        addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("akey", convBean.baiduKey)
                .add("a_type", convBean.convType)
                .add("a_value", 0)
                .add("android_id_md5", MD5Utils.md5(androidId), !TextUtils.isEmpty(androidId))
                .add("imei_md5", MD5Utils.md5(imei), !TextUtils.isEmpty(imei))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("oaid_md5", MD5Utils.md5(oaid), !TextUtils.isEmpty(oaid))
                .add("os", 2)
                .add("ts", System.currentTimeMillis())
                .add("pkg", context.getPackageName())
                .asResponse(String.class)
                .subscribe(s_ -> {
                    onReportSuccess(convBean, s_);

                }, (OnError) errorInfo -> onReportError(convBean, errorInfo));


    }


}
