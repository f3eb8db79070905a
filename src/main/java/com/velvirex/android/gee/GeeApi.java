/*
 * Sends the captcha result to the server's v4 check endpoint as a JSON body. The response body is
 * read as a String and delivered on the main thread, bound to the callback's lifecycle owner.
 * Errors pass through GeeErrorHandler to the callback's onFailed.
 */
package com.velvirex.android.gee;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.LifecycleCallback;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class GeeApi extends BaseHttpApi {
    private static final String VALIDATE_URL = StringChartConstant.API_PREFIX + "-passport/app/v2/validate/gee";
    private static final String VALIDATE_CHECK_URL = StringChartConstant.API_PREFIX + "-passport/app/v2/validate/gee/check";
    private static final String VALIDATE_CHECK_V4_URL = StringChartConstant.API_PREFIX + "-passport/app/v4/validate/gee/check";

    /**
     * The returned Disposable can cancel the request early; RxLife also ends the request when the
     * owner is destroyed.
     */
    public Disposable validateCheck(GeeValidateCheckV4 data, LifecycleCallback<String> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + VALIDATE_CHECK_V4_URL))
                .setJsonParams(new Gson().toJson(data))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        callback::onSuccess,
                        new GeeErrorHandler(callback)
                );
    }

    public static void handleError(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
