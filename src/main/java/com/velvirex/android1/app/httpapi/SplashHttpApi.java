/*
 * Fetches a per-channel permission switch and stores it, together with a per-channel need-dialog
 * flag, in SpUtil preferences keyed by the channel name. getPermissionSwitch stores true only when
 * the server returns exactly "1", and a failed request stores false. getPermissionSwitchCache
 * returns false when no value has been stored. checkNeedPermissionDialog returns true until
 * setNeedPermissionDialog writes a value.
 */
package com.velvirex.android1.app.httpapi;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.SpUtil;

import rxhttp.RxHttp;

public class SplashHttpApi extends BaseHttpApi {

    private static final String CHANNEL_AUTHORITY_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/getAppChannelAuthority";

    public void getPermissionSwitch() {

        getApi(RxHttp.get(getBaseUrl() + CHANNEL_AUTHORITY_URL))
                .asResponse(String.class)
                .subscribe(result -> {
                    String channel = AppUtils.getChannel();
                    // For example, "1" stores true, while "0", "true" or null store false.
                    if (result != null && "1".equals(result)) {
                        SpUtil.putBoolean("key_permission_" + channel, true);
                    } else {
                        SpUtil.putBoolean("key_permission_" + channel, false);
                    }

                }, (OnError) error -> {
                    onPermissionSwitchFailed(error);
                });
    }

    public static void setNeedPermissionDialog(boolean need) {
        SpUtil.putBoolean("key_need_" + AppUtils.getChannel(), need);
    }

    public static boolean checkNeedPermissionDialog() {
        return SpUtil.getBoolean("key_need_" + AppUtils.getChannel(), true);
    }

    /**
     * 获取 开关内容
     */
    public static boolean getPermissionSwitchCache() {
        return SpUtil.getBoolean("key_permission_" + AppUtils.getChannel(), false);
    }

    /**
     * A failure overwrites any earlier cached true with false, so the switch is off until a later
     * fetch returns "1".
     */
    public static void onPermissionSwitchFailed(ErrorInfo errorInfo) {
        SpUtil.putBoolean("key_permission_" + AppUtils.getChannel(), false);

    }
}
