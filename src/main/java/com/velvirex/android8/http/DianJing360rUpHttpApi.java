/*
 * Sends one conversion event as a GET request for a single channel. It carries the bean's headers,
 * the event type and MD5 hashes of IMEI and OAID. report rejects a null bean, then resolves the
 * OAID from the cache or fetchOaid before doUpload. Results are only logged.
 */
package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.DianJing360UpBean;
import com.velvirex.android8.call.OnError;
import com.velvirex.android8.call.UpDataCall;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

public class DianJing360rUpHttpApi extends BaseUpHttpApi{
    private String tag = "上传数据 数据回传360点睛";
    /**
     * The request URL is the dUrl passed to report followed by this path.
     */
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/cn360/report";

    private void onReportSuccess(DianJing360UpBean convBean, String response) throws Exception {
        Logan.debug(tag, convBean.convType + response);

    }

    private void onReportError(DianJing360UpBean convBean, ErrorInfo errorInfo) {
        Logan.error(tag, convBean.convType + errorInfo.getErrorMsg() + "  " + errorInfo.getErrorCode());

    }

    /**
     * Public so DianJing360OnError can call it.
     */
    public static void handleError(DianJing360rUpHttpApi api, DianJing360UpBean convBean, ErrorInfo errorInfo) {
        api.onReportError(convBean, errorInfo);
    }

    public void report(Context context, String dUrl, DianJing360UpBean convBean) {
        if (convBean == null) {
            Logan.error(tag, " 因为必传字段为空中断请求");
            return;
        } else {
            Logan.debug(tag, "对象信息 ===>>>  " + convBean);
        }
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        // On a cache miss the upload happens only if fetchOaid later delivers a non-empty OAID.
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
    private void doUpload(Context context, String dUrl, DianJing360UpBean convBean, String oaid) {

        String imei = MesUtil.getImei(0, context);

        Logan.debug(tag, "oaid : " + oaid);
        Logan.debug(tag, "imei : " + imei);
        // Unlike the other upload APIs, imei and oaid are added unconditionally, so their hashes
        // are sent even when the raw values are empty.
        addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("imei", MD5Utils.md5(imei))
                .add("oaid", MD5Utils.md5(oaid))
                .asResponse(String.class)
                .subscribe(s_ -> {
                    onReportSuccess(convBean, s_);

                }, (OnError) errorInfo -> onReportError(convBean, errorInfo));


    }


}
