package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.VivoUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.DataJsonUtil;
import com.velvirex.android8.util.MesUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 vivo
 * <p>
 * Posts the whole {@link VivoUpBean} as JSON to the server's vivo report path under the given
 * domain; every conversion record gets the device id (OAID, else IMEI) and the time of sending.
 */
public class VivoHttpApi extends DeviceUpHttpApi<VivoUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/vivo/report";

    public VivoHttpApi() {
        super("上传数据 数据回传 vivo ");
    }

    private void onReportSuccess(VivoUpBean bean, String response) {
        Logan.debug(tag, "上报成功:" + response + " " + bean.getDataList());
    }

    /**
     * Public so VivoOnError can call it; a failed report is only logged.
     */
    public static void handleError(VivoHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void upload(Context context, String dUrl, VivoUpBean bean) {
        send(context, dUrl, bean, bean != null && bean.getDataList() != null && !bean.getDataList().isEmpty());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, VivoUpBean bean, String oaid) {
        String userId = oaid;
        String userIdType = "OAID";
        if (TextUtils.isEmpty(userId)) {
            userId = MesUtil.getImei(0, context);
            userIdType = "IMEI";
        }
        String cvTime = String.valueOf(System.currentTimeMillis());
        List<VivoUpBean.DataItem> items = new ArrayList<>(bean.getDataList());
        for (VivoUpBean.DataItem item : items) {
            item.setUserId(userId);
            item.setUserIdType(userIdType);
            item.setCvTime(cvTime);
        }
        bean.setDataList(items);
        bean.setPkgName(context.getPackageName());
        addParams(RxHttp.postJson(dUrl + reportPath), bean.getHeadMap() == null ? new java.util.HashMap<>() : bean.getHeadMap())
                .setJsonParams(DataJsonUtil.toJson(bean))
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(bean, s_), new VivoOnError(this));
    }
}
