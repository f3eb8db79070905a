package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.SouHuUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 搜狐
 * <p>
 * Sends one Sohu conversion event (SouHuUpBean.convType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Sohu.
 */
public class SouHuUpHttpApi extends DeviceUpHttpApi<SouHuUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/souhu/report";

    public SouHuUpHttpApi() {
        super("上传数据 数据回传 搜狐 ");
    }

    private void onReportSuccess(SouHuUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so SouHuOnError can call it; a failed report is only logged.
     */
    public static void handleError(SouHuUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void upload(Context context, String dUrl, SouHuUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, SouHuUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new SouHuOnError(this));
    }
}
