package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.ComDataUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 快手 api
 * <p>
 * Sends one Kuaishou conversion event (ComDataUpBean.actType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Kuaishou.
 */
public class KuaiShouApiHttpApi extends DeviceUpHttpApi<ComDataUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/kuaishou/report";

    public KuaiShouApiHttpApi() {
        super("上传数据 数据回传 快手 api ");
    }

    private void onReportSuccess(ComDataUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.actType, response));
    }

    /**
     * Public so KuaiShouOnError can call it; a failed report is only logged.
     */
    public static void handleError(KuaiShouApiHttpApi api, ComDataUpBean convBean, ErrorInfo errorInfo) {
        Logan.error(api.tag, convBean.actType + " errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, ComDataUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.actType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, ComDataUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.actType)
                .add("channel", ThirdDataReturnManager.channel);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new KuaiShouOnError(this, convBean));
    }
}
