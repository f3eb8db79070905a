/*
 * Sends one Youku conversion event per call as a GET request with query parameters. report takes
 * the OAID from shared preferences or, when none is stored, from the inherited fetchOaid callback,
 * and passes it to sendReport, which builds the parameters and subscribes. Unlike the YouDao
 * report there is no action-type check, and event_type is always added. Results are only logged:
 * success through logSuccess, and failure through YouKuOnError and onFailure.
 */
package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.YouKuBean;
import com.velvirex.android8.call.UpDataCall;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.AppUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 优酷
 */
public class YouKuUpHttpApi extends BaseUpHttpApi {

    private static String logTag = "上传数据 数据回传 优酷 api";

    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/youku/report";


    private static void logSuccess(YouKuBean bean, String s) throws Exception {
        Logan.info(logTag, "请求成功  " + "event_type:" + bean.actType + ", result: " + s);
    }

    private static void logFailure(YouKuBean bean, ErrorInfo errorInfo) throws Exception {
        Logan.info(logTag, "请求失败   " + "event_type:" + bean.actType + ", error msg:" + errorInfo.getErrorMsg() + ",  error code:" + errorInfo.getErrorCode());
    }


    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    private void sendReport(Context context, String ym, String oaid, YouKuBean bean) {

        String uniqueId = MesUtil.getImei(0, context);
        Logan.info(logTag, "oaid : " + oaid);
        Logan.info(logTag, "uniqueId : " + uniqueId);
        // uid hashes the uppercased IMEI while the imei parameter hashes the lowercased one, so
        // the two digests differ for IMEIs containing letters; with no IMEI, the MD5 of an empty
        // string is computed, but neither parameter is sent.
        String uidMd5 = MD5Utils.md5(TextUtils.isEmpty(uniqueId) ? "" : uniqueId.toUpperCase());

        // Parameters with a false trailing flag are skipped, so imei, uid and oaid are sent only
        // when present; os is fixed at "1", timestamp is epoch milliseconds and channel carries
        // the package name.
        addParams(RxHttp.get(ym + reportPath), bean.headMap)
                .add("imei", MD5Utils.md5(!TextUtils.isEmpty(uniqueId) ? uniqueId.toLowerCase() : ""), !TextUtils.isEmpty(uniqueId))
                .add("uid", MesUtil.padWithZeros(uidMd5), !TextUtils.isEmpty(uniqueId))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("event_type", bean.actType)
                .add("ip", IpAddressUtil.getIpAddress(context))
                .add("os", "1")
                .add("timestamp", System.currentTimeMillis())
                .add("ua", MesUtil.getUserAgent())
                .add("channel", context.getPackageName())
                .add("version", AppUtils.getVersionName(context))
                .asResponse(String.class)
                .subscribe(s -> logSuccess(bean, s), new YouKuOnError(bean));
    }

    public void report(Context context, String ym, YouKuBean bean) {
        Logan.info(logTag, "对象信息 ===>>>  " + bean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        if (TextUtils.isEmpty(oaid)) {
            // Without a stored OAID, the report is sent from the callback, possibly after report
            // returns.
            fetchOaid(context, new UpDataCall() {
                @Override
                public void onData(String userId) {
                    Logan.info(logTag, "UserId: " + userId);
                    sendReport(context, ym, userId, bean);
                }
            });
        }else {

            sendReport(context, ym, oaid, bean);
        }
    }

    /**
     * logFailure declares Exception, so any throwable from it is rethrown unchecked instead of
     * being swallowed.
     */
    public static void onFailure(YouKuBean bean, ErrorInfo errorInfo) {
        try {
            logFailure(bean, errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no check; the original throwable propagates unchanged, and the
        // return type only serves the throw sneakyThrow(e) call form.
        throw (T) thrown;
    }
}
