package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.YiXiaoBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 yixiao wangyi
 * <p>
 * Sends one Yixiao (NetEase) conversion event (YiXiaoBean.convType) with the hashed device ids to
 * the server's report path under the given domain; the server passes it on to Yixiao (NetEase).
 */
public class YiXiaoWangYiHttpApi extends DeviceUpHttpApi<YiXiaoBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/yixiao/report";

    public YiXiaoWangYiHttpApi() {
        super("上传数据 数据回传 yixiao wangyi ");
    }

    private void onReportSuccess(YiXiaoBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so YiXiaoWangYiOnError can call it; a failed report is only logged.
     */
    public static void handleError(YiXiaoWangYiHttpApi api, YiXiaoBean convBean, ErrorInfo errorInfo) {
        Logan.error(api.tag, convBean.convType + " errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, YiXiaoBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, YiXiaoBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new YiXiaoWangYiOnError(this, convBean));
    }
}
