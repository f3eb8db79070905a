package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.XiaoHongShuUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 小红书
 * <p>
 * Sends one Xiaohongshu conversion event (XiaoHongShuUpBean.convType) with the hashed device ids
 * to the server's report path under the given domain; the server passes it on to Xiaohongshu.
 */
public class XiaoHongShuHttpApi extends DeviceUpHttpApi<XiaoHongShuUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/xiaohongshu/report";

    public XiaoHongShuHttpApi() {
        super("上传数据 数据回传 小红书 ");
    }

    private void onReportSuccess(XiaoHongShuUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so XiaoHongShuOnError can call it; a failed report is only logged.
     */
    public static void handleError(XiaoHongShuHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, XiaoHongShuUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, XiaoHongShuUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.postJson(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel)
                .add("appName", convBean.appName, !TextUtils.isEmpty(convBean.appName));
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new XiaoHongShuOnError(this));
    }
}
