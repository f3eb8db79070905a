/*
 * Builds the integral and wallet endpoint URLs from a shared API prefix and fetches withdrawal
 * records. loadWithdrawals sends a GET request and parses the body as a WdrawalListBean. The
 * outcome reaches the ApiCallback through deliverSuccess, or through ApiErrorHandler and then
 * deliverError.
 */
package com.velvirex.android.user.ui.task;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.user.data.WdrawalListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import rxhttp.RxHttp;

public class TaskHttpApi extends BaseHttpApi {

    /**
     * The URLs below are built from this path or from the same prefix, so changing the prefix
     * moves all of them.
     */
    private static final String integralPath = StringChartConstant.API_PREFIX + "-integral/app/integral";
    // 积分收入记录
    public static final String gainRecordUrl = integralPath + "/gain/record";

    public static final String recordUrl = integralPath + "/record";

    // 资金记录
    public static final String walletRecordUrl = StringChartConstant.API_PREFIX + "-integral/cash/wallet/v1/record";

    /**
     * It is declared to throw so it can be called from the success lambda of subscribe, since an
     * RxJava Consumer may throw Exception.
     */
    private static void deliverSuccess(ApiCallback callback, WdrawalListBean bean) throws Exception {
        callback.onSuccess(bean);
    }

    public static void deliverError(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * The request runs on an IO scheduler and results arrive on the Android main thread, so the
     * callback may update views; the caller can dispose the returned Disposable to cancel the
     * request.
     */
    public Disposable loadWithdrawals(Map<String, String> hashMap, ApiCallback<ResponseListBean<WdrawalListBean.WdItemBean>> callback) {
        return getApi(RxHttp.get(walletRecordUrl))
                .addAll(hashMap)
                .asResponse(WdrawalListBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliverSuccess(callback, response), new ApiErrorHandler(callback));
    }
}
