package com.velvirex.android8.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.bean.XiaomiUpBean;
import com.velvirex.android8.encrypt.StringChartEncrypt;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ErrorInfo;

/**
 * 上传数据 数据回传 小米
 * <p>
 * Xiaomi's conversion report: the device fields form a query string, signed with signKey
 * (md5 of signKey, "&" and the url-encoded query) and AES-encrypted with encryptKey into info,
 * which is sent with appId, customerId and the conversion type to the server's xiaomi report
 * path under the given domain.
 */
public class XiaomiUpHttpApi extends DeviceUpHttpApi<XiaomiUpBean> {
    private static final String reportPath = StringChartEncrypt.baseUrl + "-support/anonymous/xiaomiSystem/report";

    public XiaomiUpHttpApi() {
        super("上传数据 数据回传 小米 ");
    }

    private void onReportSuccess(XiaomiUpBean bean, String response) {
        Logan.debug(tag, String.format("%s 上报成功:%s", bean.convType, response));
    }

    /**
     * Public so XiaomiOnError can call it; a failed report is only logged.
     */
    public static void handleError(XiaomiUpHttpApi api, ErrorInfo errorInfo) {
        Logan.error(api.tag, "errorCode:" + errorInfo.getErrorCode() + ", errorMsg:" + errorInfo.getErrorMsg());
    }

    public void report(Context context, String dUrl, XiaomiUpBean bean) {
        send(context, dUrl, bean, bean != null && !TextUtils.isEmpty(bean.convType)
                && !TextUtils.isEmpty(bean.signKey) && !TextUtils.isEmpty(bean.encryptKey));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doUpload(Context context, String dUrl, XiaomiUpBean bean, String oaid) {
        String imei = MesUtil.getImei(0, context);
        Uri.Builder query = new Uri.Builder();
        if (!TextUtils.isEmpty(imei)) {
            query.appendQueryParameter("imei", MD5Utils.md5(imei.toLowerCase()));
        }
        if (!TextUtils.isEmpty(oaid)) {
            query.appendQueryParameter("oaid", oaid);
        }
        query.appendQueryParameter("conv_time", String.valueOf(System.currentTimeMillis()));
        query.appendQueryParameter("client_ip", IpAddressUtil.getIpAddress(context));
        String queryString = query.build().getEncodedQuery();
        String sign = MD5Utils.md5(bean.signKey + "&" + Uri.encode(queryString));
        String info = MesUtil.aesEncrypt(queryString + "&sign=" + Uri.encode(sign), bean.encryptKey);
        addParams(RxHttp.get(dUrl + reportPath), bean.headMap == null ? new java.util.HashMap<>() : bean.headMap)
                .add("appId", bean.appId)
                .add("customer_id", bean.customerId)
                .add("conv_type", bean.convType)
                .add("info", info)
                .asResponse(String.class)
                .subscribe(s_ -> onReportSuccess(bean, s_), new XiaomiOnError(this));
    }
}
