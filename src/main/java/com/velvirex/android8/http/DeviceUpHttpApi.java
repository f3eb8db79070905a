package com.velvirex.android8.http;

import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.util.AndroidSpUtils;
import com.velvirex.android8.util.IpAddressUtil;
import com.velvirex.android8.util.MD5Utils;
import com.velvirex.android8.util.MesUtil;

import rxhttp.RxHttp;

/**
 * 上传数据 数据回传: the steps the platforms' reports share. A report is sent with the stored OAID,
 * or, without one, once UMConfigure hands one over; most carry the hashed device ids after their
 * own fields.
 */
public abstract class DeviceUpHttpApi<B> extends BaseUpHttpApi {
    protected final String tag;

    protected DeviceUpHttpApi(String tag) {
        this.tag = tag;
    }

    /**
     * Sends the bean with the OAID (empty when UMConfigure has none stored).
     */
    protected abstract void doUpload(Context context, String dUrl, B bean, String oaid);

    /**
     * A bean without its required fields (complete false) is only logged, not sent.
     */
    protected void send(Context context, String dUrl, B bean, boolean complete) {
        if (!complete) {
            Logan.error(tag, " 因为必传字段为空中断请求" + bean);
            return;
        }
        Logan.debug(tag, "对象信息 ===>>>  " + bean);
        String oaid = AndroidSpUtils.getString(OAID_KEY, "");
        if (TextUtils.isEmpty(oaid)) {
            // Without a stored OAID the report is sent once UMConfigure hands one over.
            fetchOaid(context, oaid2 -> doUpload(context, dUrl, bean, oaid2));
        } else {
            doUpload(context, dUrl, bean, oaid);
        }
    }

    /**
     * Adds the MD5 of the IMEI (lower case) and of the Android id, the OAID and its MD5 (each only
     * when there is one), the IP, the user agent, the package and the time ts; the OAID is logged.
     */
    protected RxHttp addDeviceParams(RxHttp rxHttp, Context context, String oaid, long ts) {
        Logan.debug(tag, "oaid : " + oaid);
        String imei = MesUtil.getImei(0, context);
        String androidId = MesUtil.getAndroidId(context);
        return rxHttp.add("imei_md5", MD5Utils.md5(TextUtils.isEmpty(imei) ? "" : imei.toLowerCase()), !TextUtils.isEmpty(imei))
                .add("android_id_md5", MD5Utils.md5(androidId), !TextUtils.isEmpty(androidId))
                .add("oaid", oaid, !TextUtils.isEmpty(oaid))
                .add("oaid_md5", MD5Utils.md5(oaid), !TextUtils.isEmpty(oaid))
                .add("ip", IpAddressUtil.getIpAddress(context))
                .add("ua", MesUtil.getUserAgent())
                .add("pkg", context.getPackageName())
                .add("ts", ts);
    }
}
