package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.UcHuichuanUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 uc 汇川 神马
 * <p>
 * Sends one UC Huichuan / Shenma conversion event (UcHuichuanUpBean.actType) with the hashed
 * device ids to the server's report path under the given domain; the server passes it on to UC
 * Huichuan / Shenma.
 */
public class UcShenMaHttpApi extends DeviceUpHttpApi<UcHuichuanUpBean> {
    private static final String TAG = "上传数据 数据回传 uc 汇川 神马 ";
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/ucShenma/report";

    public UcShenMaHttpApi() {
        super(TAG);
    }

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
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.actType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, UcHuichuanUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.actType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("appId", convBean.appId, !TextUtils.isEmpty(convBean.appId))
                .add("appName", convBean.appName, !TextUtils.isEmpty(convBean.appName));
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new UcShenMaOnError(convBean));
    }
}
