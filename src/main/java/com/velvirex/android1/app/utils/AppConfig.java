/*
 * Static holder for app-wide settings: build-time switches from BuildConfig, the IM and push
 * channel type read from preferences, and the push room id read from the manifest's meta-data.
 */
package com.velvirex.android1.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android1.BuildConfig;

/**
 * 应用级配置：运行环境、日志/环境切换开关、IM 与推送类型、推送房间号
 */
public final class AppConfig {

    /** 开发环境，即 {@link DebugUtils#ENV_DEVELOP} */
    public static final int ENV_DEVELOP = DebugUtils.ENV_DEVELOP;

    /** 是否输出环境日志（构建配置） */
    public static final boolean ENV_LOG = BuildConfig.ENV_LOG_ENABLED;

    /** 是否允许切换环境（构建配置） */
    public static final boolean ENV_SWITCH = BuildConfig.ENV_SWITCH_ENABLED;

    /** manifest 中配置推送房间号的 meta-data 名 */
    public static final String META_PUSH_ROOM_ID = "PUSH_ROOM_ID";

    private AppConfig() {
    }

    /**
     * IM 类型：服务端签名配置下发的类型（SignKeyHelper 存于 SIGN_IM_TYPE），
     * 未下发时用聚鸽 IM（SignKeyHelper 只为聚鸽准备了默认域名与 appid）
     */
    public static int getIMType() {
        return SpUtil.getInt("SIGN_IM_TYPE", ThirdImClient.JUGGLEIM);
    }

    /**
     * 推送走与聊天相同的 IM 通道
     */
    public static int getPushType() {
        // Push has no setting of its own, so changing the stored IM type changes both.
        return getIMType();
    }

    /**
     * 全局推送房间号，取自 manifest 的 meta-data {@link #META_PUSH_ROOM_ID}；
     * 未配置时为 0，此时由 IM SDK 给出的全局房间号代替（见 PushUtils.init2）
     */
    public static long getPushRoomId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(META_PUSH_ROOM_ID)) {
                Object value = metaData.get(META_PUSH_ROOM_ID);
                // Numeric meta-data arrives as a Number and is widened with longValue, so a float
                // value loses its fraction. Any other value is parsed as trimmed text.
                if (value instanceof Number) {
                    return ((Number) value).longValue();
                }
                return Long.parseLong(String.valueOf(value).trim());
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
