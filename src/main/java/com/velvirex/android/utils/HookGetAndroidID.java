/*
 * At startup, calls AppUtils.getAndroidId only when the stored "ANDROID_ID" preference is still
 * empty; the result is discarded, so filling the preference is left to that call.
 */
package com.velvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.AndroidSpUtils;

/**
 * ANDROID_ID 只读一次：第三方统计 SDK 初始化前，把 ANDROID_ID 读出并缓存（AndroidSpUtils
 * 的 "ANDROID_ID"），之后应用内的读取（AppUtils.getAndroidId）都从缓存取，不再访问系统设置。
 */
public final class HookGetAndroidID {

    private HookGetAndroidID() {
    }

    public static void hook(Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(AndroidSpUtils.getString("ANDROID_ID", ""))) {
            AppUtils.getAndroidId();
        }
    }
}
