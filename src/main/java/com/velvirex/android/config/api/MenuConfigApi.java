/*
 * Builds the two menu-config GET requests, each sending the channel, version name and clientType
 * 1. The menu list reports through an ApiCallback and the toast flag through an OnUICallback;
 * errors go through MenuConfigApiErrorCallback or MenuConfigApiUiErrorCallback and the static
 * handlers below, which pass the ErrorInfo code and message to the callback's onFailed. Each
 * method subscribes at once and returns the Disposable.
 */
package com.velvirex.android.config.api;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.OnUICallback;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

/**
 * 菜单配置接口
 */
public class MenuConfigApi extends BaseHttpApi {

    /** 菜单列表接口地址 */
    private static final String MENU_LIST_URL = StringChartConstant.SERVICE_PREFIX + "-support/v2/support/menu/list";

    /** 是否弹窗接口地址 */
    private static final String IS_TOAST_URL = StringChartConstant.SERVICE_PREFIX + "-support/version/get/isToast";

    /**
     * 获取菜单列表
     */
    public Disposable fetchMenuList(ApiCallback<String> callback) {
        // Connect, read and write timeouts are each 2000 ms, so a slow server yields onFailed
        // quickly; fetchToastFlag sets no timeouts.
        return getApi(RxHttp.get(MENU_LIST_URL))
                .add("channelCode", AppUtils.getChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .setConnectTimeout(2000L)
                .setReadTimeout(2000L)
                .setWriteTimeout(2000L)
                .asResponse(String.class)
                .subscribe(s -> callback.onSuccess(s), new MenuConfigApiErrorCallback(callback));
    }

    /**
     * 获取是否弹窗标志
     */
    public Disposable fetchToastFlag(OnUICallback<String> callback) {
        // ChannelApkManager uses the string this returns and treats only "1" as on.
        return getApi(RxHttp.get(IS_TOAST_URL))
                .add("channelCode", AppUtils.getChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .asResponse(String.class)
                .subscribe(s -> callback.onSuccess(s), new MenuConfigApiUiErrorCallback(callback));
    }

    /**
     * Shared by MenuConfigApiErrorCallback; only the error code and message reach the callback.
     */
    public static void handleMenuListError(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Shared by MenuConfigApiUiErrorCallback; only the error code and message reach the callback.
     */
    public static void handleToastFlagError(OnUICallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
