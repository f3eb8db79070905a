package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.OppoUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 oppo
 * <p>
 * Sends one OPPO conversion event (OppoUpBean.convType) with the hashed device ids to the server's
 * report path under the given domain; the server passes it on to OPPO.
 */
public class OppoUpHttpApi extends DeviceUpHttpApi<OppoUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/oppo/report";

    public OppoUpHttpApi() {
        super("上传数据 数据回传 oppo ");
    }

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
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, OppoUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new OppoOnError(this));
    }
}
