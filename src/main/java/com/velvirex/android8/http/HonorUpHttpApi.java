package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.HonorDataUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 荣耀 honor
 * <p>
 * Sends one Honor conversion event (HonorDataUpBean.actType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Honor.
 */
public class HonorUpHttpApi extends DeviceUpHttpApi<HonorDataUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/honor/report";

    public HonorUpHttpApi() {
        super("上传数据 数据回传 荣耀 honor ");
    }

    private void onReportSuccess(HonorDataUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.actType, response));
    }

    /**
     * Public so HonorOnError can call it; a failed report is only logged.
     */
    public static void handleError(HonorUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, HonorDataUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.actType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, HonorDataUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.actType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("certificateName", convBean.certificateName);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new HonorOnError(this));
    }
}
