package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;
import com.velvirex.android8.bean.QuTouTiaoUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 趣头条
 * <p>
 * Sends one Qutoutiao conversion event (QuTouTiaoUpBean.convType) with the hashed device ids to
 * the server's report path under the given domain; the server passes it on to Qutoutiao.
 */
public class QuTouTiaoHttpApi extends DeviceUpHttpApi<QuTouTiaoUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/qutoutiao/report";

    public QuTouTiaoHttpApi() {
        super("上传数据 数据回传 趣头条 ");
    }

    private void onReportSuccess(QuTouTiaoUpBean convBean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", convBean.convType, response));
    }

    /**
     * Public so QuTouTiaoOnError can call it; a failed report is only logged.
     */
    public static void handleError(QuTouTiaoHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void upload(Context context, String dUrl, QuTouTiaoUpBean convBean) {
        send(context, dUrl, convBean, convBean != null && !TextUtils.isEmpty(convBean.convType));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, QuTouTiaoUpBean convBean, String oaid) {
        RxHttp rxHttp = addParams(RxHttp.get(dUrl + reportPath), convBean.headMap)
                .add("eventType", convBean.convType)
                .add("channel", ThirdDataReturnManager.channel);
        addDeviceParams(rxHttp, context, oaid, System.currentTimeMillis())
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(convBean, s_), new QuTouTiaoOnError(this));
    }
}
