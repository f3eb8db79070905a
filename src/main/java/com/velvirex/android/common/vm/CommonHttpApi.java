/*
 * Sends HTTP requests through RxHttp to BaseHttpApi.getBaseUrl() and reports each outcome to an
 * ApiCallback. Every request adds its parameters, parses the response, does the network work on
 * SchedulersUtils.backgroundScheduler() and delivers on the Android main thread. There, a private
 * static helper passes a success value, or a failure's code and message, to the callback. The
 * public dispatch methods let outside code call the private failure helpers without handling their
 * checked Exception, which rethrow passes on unchecked.
 */
package com.velvirex.android.common.vm;

import capture.utils.SchedulersUtils;

import com.velvirex.android.baselib.constant.CommonHttpConstant;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.UserAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonHttpApi extends BaseHttpApi {
    private static void handleAuthSuccess(ApiCallback apiCallback, UserAuth userAuth) throws Exception {
        apiCallback.onSuccess(userAuth);
    }

    private static void handleAuthFailure(ApiCallback apiCallback, ErrorInfo errorInfo) throws Exception {
        apiCallback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void handleBooleanSuccess(ApiCallback apiCallback, Boolean bool) throws Exception {
        apiCallback.onSuccess(bool);
    }

    private static void handleBooleanFailure(ApiCallback apiCallback, ErrorInfo errorInfo) throws Exception {
        apiCallback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Static and returning void, so the subscription is not handed back and the caller cannot
     * dispose it. The anonymous ResponseParser subclass keeps the UserAuth type argument available
     * to the parser at runtime.
     */
    public static void getUserAuth(String deviceId, ApiCallback<UserAuth> apiCallback) {
        RxHttp.get(BaseHttpApi.getBaseUrl() + "/api/improxy/connection")
                .add("deviceId", deviceId)
                .asParser(new ResponseParser<UserAuth>() {
                })
                .subscribeOn(SchedulersUtils.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAuth -> handleAuthSuccess(apiCallback, userAuth), new ApiCallbackHttpErrorHandler(apiCallback));
    }

    /**
     * Sends price multiplied by 100, so a price of 5 goes out as 500; the int arithmetic wraps for
     * prices above 21474836. The returned Disposable lets the caller cancel the request.
     */
    public Disposable buyRedPacket(int type, int price, ApiCallback<Boolean> apiCallback) {
        return
                getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.BUY_RED_PACKET))
                .add("dmType", type)
                .add("price", price * 100)
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bool -> handleBooleanSuccess(apiCallback, bool), new ApiCallbackErrorNotifier(apiCallback));
    }

    /**
     * Buys an AI prediction product with the given pay way; true when the purchase went through.
     */
    public Disposable payAi(Integer payWay, Integer productId, ApiCallback<Boolean> apiCallback) {
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.PAY_AI))
                .add("payWay", payWay)
                .add("productId", productId)
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bool -> handleBooleanSuccess(apiCallback, bool), new ApiCallbackErrorNotifier(apiCallback));
    }

    /**
     * Lets code outside this class reach handleBooleanFailure; a checked exception thrown by the
     * callback leaves through rethrow without being wrapped.
     */
    public static void dispatchBooleanFailure(ApiCallback apiCallback, ErrorInfo errorInfo) {
        try {
            handleBooleanFailure(apiCallback, errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchAuthFailure(ApiCallback apiCallback, ErrorInfo errorInfo) {
        try {
            handleAuthFailure(apiCallback, errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked and free at runtime, so the original throwable
        // propagates as it is. The RuntimeException return type is never produced and only lets
        // callers write throw rethrow(...), so the compiler treats the catch block as ending.
        throw (T) thrown;
    }
}
