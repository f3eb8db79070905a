package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.WeiboUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 微博
 * <p>
 * Sends one Weibo conversion event (WeiboUpBean.convType) with the hashed device ids to the
 * server's report path under the given domain; the server passes it on to Weibo.
 */
public class WeiboUpHttpApi extends DeviceUpHttpApi<WeiboUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/weibo/report";

    public WeiboUpHttpApi() {
        super("上传数据 数据回传 微博 ");
    }

    private void onReportSuccess(WeiboUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so WeiboOnError can call it; a failed report is only logged.
     */
    public static void handleError(WeiboUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, WeiboUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, WeiboUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("company", convBean.company, !TextUtils.isEmpty(convBean.company));
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new WeiboOnError(this));
    }
}
