/*
 * Picks one reporting backend per channel at startup and forwards conversion reports to it.
 * initChannel reads a channel key from the parameter map and looks up which backend that channel
 * uses. It then builds the matching ReportDomains implementation and initializes it with the same
 * application and map. The three report methods pass their arguments to that shared static
 * instance, and each one calls a different backend hook. initChannel must run first: until a
 * backend is set, every report call returns without doing anything.
 */
package com.velvirex.android8;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android8.domain.AiQiYiDomains;
import com.velvirex.android8.domain.BaiduDomains;
import com.velvirex.android8.domain.DianJing360Domains;
import com.velvirex.android8.domain.HonorDomains;
import com.velvirex.android8.domain.HuaweiDomains;
import com.velvirex.android8.domain.KuaiShouApiDomains;
import com.velvirex.android8.domain.KuaiShouDomains;
import com.velvirex.android8.domain.OppoDomains;
import com.velvirex.android8.domain.QuTouTiaoDomains;
import com.velvirex.android8.domain.ReportDomains;
import com.velvirex.android8.domain.SouHuDomains;
import com.velvirex.android8.domain.ToutiaoDomains;
import com.velvirex.android8.domain.UcHuiChuanApiDomains;
import com.velvirex.android8.domain.UcHuiChuanDomains;
import com.velvirex.android8.domain.VivoDomains;
import com.velvirex.android8.domain.WeiboDomains;
import com.velvirex.android8.domain.XiMaLaYaDomains;
import com.velvirex.android8.domain.XiaoHongShuDomains;
import com.velvirex.android8.domain.XiaomiFourDomains;
import com.velvirex.android8.domain.YiXiaoWangDomains;
import com.velvirex.android8.domain.YouDaoDomains;
import com.velvirex.android8.domain.YouKuDomains;
import com.velvirex.android8.util.AndroidSpUtils;

import io.reactivex.annotations.Nullable;

import java.util.Map;

public class ThirdDataReturnManager {
    /**
     * Backend chosen by initChannel. It stays null when the map names no known backend, and then
     * the report methods do nothing.
     */
    @Nullable
    private static ReportDomains reportDomains;
    /**
     * Channel value read from the "channel" key. It starts as the empty string and, once
     * initChannel runs, becomes whatever the map returns, null included.
     */
    public static String channel = "";

    /**
     * Resolves the backend in two lookups, because the value under "channel" is itself used as a
     * key. For example, {"channel": "store_a", "store_a": "vivo_channel"} sets channel to
     * "store_a" and selects VivoDomains.
     */
    public static void initChannel(Application application, Map<String, String> mapParams) {
        channel = mapParams.get("channel");
        // Preferences are initialized before the empty check, so they are ready even when no
        // backend gets selected.
        AndroidSpUtils.init(application.getApplicationContext());
        String channelCompanyName = mapParams.get(channel); // 上报渠道
        // Guards the switch, which would throw on a null string. An empty or missing name returns
        // and leaves reportDomains unchanged.
        if (TextUtils.isEmpty(channelCompanyName)) {
            return;
        }
        // A name that matches no case leaves reportDomains as it was, so on a first call nothing
        // is set up and the report methods stay silent.
        switch (channelCompanyName) {
            case "vivo_channel":
                reportDomains = new VivoDomains();
                break;
            case "oppo_channel":
                reportDomains = new OppoDomains();
                break;
            case "baidu_channel":
                reportDomains = new BaiduDomains();
                break;
            case "toutiao_channel":
                reportDomains = new ToutiaoDomains();
                break;
            case "kuaishou_channel":
                reportDomains = new KuaiShouDomains();
                break;
            case "kuaishou_api_channel":
                reportDomains = new KuaiShouApiDomains();
                break;
            case "uc_huichuan_channel":
                reportDomains = new UcHuiChuanApiDomains();
                break;
            case "uc_huichuan_sdk_channel":
                reportDomains = new UcHuiChuanDomains();
                break;
            case "yixiao_channel":
                reportDomains = new YiXiaoWangDomains();
                break;
            case "aiqiyi_channel":
                reportDomains = new AiQiYiDomains();
                break;
            case "xiaomi_channel":
                reportDomains = new XiaomiFourDomains();
                break;
            case "youku_channel":
                reportDomains = new YouKuDomains();
                break;
            case "weibo_channel":
                reportDomains = new WeiboDomains();
                break;
            case "souhu_channel":
                reportDomains = new SouHuDomains();
                break;
            case "ximalaya_channel":
                reportDomains = new XiMaLaYaDomains();
                break;
            case "rongyao_honor_channel":
                reportDomains = new HonorDomains();
                break;
            case "sanliuling_channel":
                reportDomains = new DianJing360Domains();
                break;
            case "huawei_channel":
                reportDomains = new HuaweiDomains();
                break;
            case "youdao_channel":
                reportDomains = new YouDaoDomains();
                break;
            case "qutoutiao_channel":
                reportDomains = new QuTouTiaoDomains();
                break;
            case "xiaohongshu_channel":
                reportDomains = new XiaoHongShuDomains();
                break;
        }
        // The backend gets the whole parameter map, the same one used for the two channel lookups,
        // not just the channel entries.
        if (reportDomains != null) {
            reportDomains.init(application, mapParams);
        }
    }

    /**
     * Forwards to the backend's onExitApp hook. It does nothing before a backend is selected.
     */
    public static void reportEvent(Context context, String eventName, Map<String, String> actionParams, String orderId) {
        if (reportDomains != null)
            reportDomains.onExitApp(context, eventName, actionParams, orderId);
    }

    /**
     * Forwards to the backend's onLaunchApp hook. It does nothing before a backend is selected.
     */
    public static void reportActive(Context context, String eventName, Map<String, String> actionParams, String orderId) {
        if (reportDomains != null)
            reportDomains.onLaunchApp(context, eventName, actionParams, orderId);
    }

    /**
     * Forwards to onRegisterEvent with the same four arguments. It does nothing before a backend
     * is selected.
     */
    public static void report(Context context, String eventName, Map<String, String> actionParams, String orderId) {
        if (reportDomains != null)
            reportDomains.onRegisterEvent(context, eventName, actionParams, orderId);
    }

}
