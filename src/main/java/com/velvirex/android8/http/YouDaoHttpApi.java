/*
 * Sends one YouDao conversion report per call as a JSON POST. report checks that the bean has an
 * action type, takes the OAID from shared preferences or, when none is stored, from the inherited
 * fetchOaid callback, and then calls sendReport. sendReport hashes the device identifiers, adds
 * the bean's headers through the inherited addParams and subscribes to the response. The outcome
 * is only logged: success through logSuccess, and failure through YouDaoOnError, which calls back
 * into onFailure.
 */
package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.YouDaoUpBean;
import com.velvirex.android8.call.UpDataCall;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * @Description: 有道
 */
public class YouDaoHttpApi extends BaseUpHttpApi {

    private static String logTag = "上传数据 数据回传  youdao 有道   ";

    /**
     * The caller's ym value is prepended to this path in sendReport to form the request URL.
     */
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/youdaoSystem/report";


    private static void logSuccess(YouDaoUpBean bean, String s) throws Exception {
        Logan.info(logTag, "请求成功   " + bean.actType + s);
    }

    private static void logFailure(YouDaoUpBean bean, ErrorInfo errorInfo) throws Exception {
        Logan.info(logTag, "请求失败   " + bean.actType + errorInfo.getErrorMsg() + "  " + errorInfo.getErrorCode());
    }


    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    private void sendReport(Context context, String ym, String oaid, YouDaoUpBean bean) {

        String uniqueId = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);
        // A null or empty Android ID is sent as an empty string; otherwise only its uppercased MD5
        // digest is sent.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        } else {
            androidId = MD5Utils.md5(androidId).toUpperCase();
        }

        Logan.info(logTag, "oaid : " + oaid);

        Logan.info(logTag, "uniqueId : " + uniqueId);

        // The IMEI follows the same hashing rule, but unlike androidId it is left out of the
        // request entirely when empty, through the flag on imeiMd5.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = "";
        } else {
            uniqueId = MD5Utils.md5(uniqueId).toUpperCase();
        }
        // Parameters whose trailing flag is false are skipped, so imeiMd5, oaId and pkg appear
        // only when non-empty, while androidId, clientIp, convAction and the epoch-millisecond
        // timestamp string are always sent.
        addParams(RxHttp.postJson(ym + reportPath), bean.headMap)
                .add("androidId", androidId)
                .add("clientIp", IpAddressUtil.getIpAddress(context))
                .add("convAction", bean.actType)
                .add("imeiMd5", MesUtil.padWithZeros(uniqueId), !TextUtils.isEmpty(uniqueId))
                .add("oaId", oaid, !TextUtils.isEmpty(oaid))
                .add("pkg", context.getPackageName(), !TextUtils.isEmpty(context.getPackageName()))
                .add("timestamp", "" + System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s -> logSuccess(bean, s), new YouDaoOnError(bean));
    }

    public void report(Context context, String ym, YouDaoUpBean bean) {
        // Without an action type no request is built and the bean is only logged as a warning.
        if (TextUtils.isEmpty(bean.actType)) {
            Logan.warn(logTag, "缺少信息 " + bean);
            return;
        }
        Logan.info(logTag, "对象信息 ===>>>  " + bean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        // Without a stored OAID, the report is sent from the fetch callback, possibly after report
        // returns.
        if (TextUtils.isEmpty(oaid)) {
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
     * logFailure declares Exception, so the call runs in a try block; any throwable is rethrown
     * unchecked, which lets a logging failure reach the error callback's caller instead of being
     * swallowed.
     */
    public static void onFailure(YouDaoUpBean bean, ErrorInfo errorInfo) {
        try {
            logFailure(bean, errorInfo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so no check happens and the original throwable is
        // thrown as is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
