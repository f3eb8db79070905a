package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.HuaweiUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 华为
 * <p>
 * Sends one Huawei conversion event (HuaweiUpBean.convType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Huawei.
 */
public class HuaweiUpHttpApi extends DeviceUpHttpApi<HuaweiUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/huawei/report";

    public HuaweiUpHttpApi() {
        super("上传数据 数据回传 华为 ");
    }

    private void onReportSuccess(HuaweiUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so HuaweiOnError can call it; a failed report is only logged.
     */
    public static void handleError(HuaweiUpHttpApi api, HuaweiUpBean convBean, ErrorInfo errorInfo) {
        Logan.error(api.tag, convBean.convType + " errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, HuaweiUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, HuaweiUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("appId", convBean.appId)
                .add("clientId", convBean.clientId)
                .add("clientSecret", convBean.clientSecret);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new HuaweiOnError(this, convBean));
    }
}
