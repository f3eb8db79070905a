/*
 * Submits a points exchange and loads the exchange limits, exposing the outcomes through LiveData
 * fields. rateValue is written on two paths: loadExchangeLimit sets it from the limit details, and
 * a failed exchange with code 6038 overwrites it with a rate parsed from the error message.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.ExchangeLimit;

public class GsExchangeVM extends BaseViewModel {
    private final LiveHttpApi httpApi = new LiveHttpApi();

    /**
     * 兑换结果
     */
    public LiveDataWrap<String> exchangeResult = new LiveDataWrap<>();

    /**
     * 兑换比率
     */
    public MutableLiveData<String> rateValue = new MutableLiveData<>();
    /**
     * 兑换额度说明
     */
    public LiveDataWrap<ExchangeLimit> exchangeLimit = new LiveDataWrap<>();

    public GsExchangeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 兑换积分
     */
    public void exchange(String score, String password) {
        // Bound to the owner from getOwner; the request's return value is passed to onScopeStart.
        LifecycleCallback<Object> exchangeCallback = new LifecycleCallback<Object>(getOwner()) {
            @Override
            public void onSuccess(Object result) {
                exchangeResult.setData(StringChartConstant.EXCHANGE_TEXT + "成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only code 6038 triggers rate parsing; any other failure just publishes the
                // error.
                if (code == 6038) {
                    // 从错误信息最后一个冒号之后取出数字部分作为兑换比率
                    String targetStr = null;
                    // Takes the text after the last colon and trims trailing non-digits, so
                    // "limit:100x" gives "100"; characters right after the colon, such as a space,
                    // are kept.
                    int lastIndex = msg.lastIndexOf(":");
                    if (lastIndex != -1) {
                        int start = lastIndex + 1;
                        int end = msg.length();

                        while (end > start && !Character.isDigit(msg.charAt(end - 1))) {
                            end--;
                        }
                        // If there is no colon, or nothing is left after trimming, rateValue is
                        // left unchanged.
                        if (start < end) {
                            targetStr = msg.substring(start, end);
                        }
                    }
                    if (targetStr != null) {
                        rateValue.setValue(targetStr);
                    }
                }
                // Runs for every failure, including 6038, after any rateValue update; this path
                // uses postError, while the other results use setData or setError.
                exchangeResult.postError(code, msg);
            }
        };
        onScopeStart(httpApi.exchangeIntegral(score, password, exchangeCallback));
    }

    /**
     * 加载兑换限制说明
     */
    public void loadExchangeLimit() {
        LifecycleCallback<ExchangeLimit> callback = new LifecycleCallback<ExchangeLimit>(getOwner()) {
            @Override
            public void onSuccess(ExchangeLimit data) {
                // Each successful load refreshes rateValue from the details before publishing them
                // in exchangeLimit.
                rateValue.setValue(data.getExchangeRate());
                exchangeLimit.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                exchangeLimit.setError(code, msg);
            }
        };
        onScopeStart(httpApi.getExchangePrivilegeDetail(callback));
    }
}
