/*
 * Holds the LiveData for a purchase screen's order and configuration requests. Each public method
 * starts one UserHttpApi call, registers it with onScopeStart and writes the result into its own
 * LiveDataWrap. closeOrder writes closeOrderData, cancelOrder writes closeOrderResultData,
 * loadOrder writes orderData and loadConfigs writes configListData. walletDetailData is written by
 * WalletDetailCallback.
 */
package com.velvirex.android.user.ui.tk;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.ConfigData;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.data.OrderCloseEntity;
import com.velvirex.android.user.data.OrderEntity;
import com.velvirex.android.user.data.WRDetail;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

public class BallTkBuyVM extends BaseViewModel {

    public LiveDataWrap<WRDetail> walletDetailData = new LiveDataWrap<>();
    public LiveDataWrap<OrderEntity> orderData = new LiveDataWrap<>();
    // 订单状态
    public LiveDataWrap<OrderCloseEntity> closeOrderData = new LiveDataWrap<>();
    // 关闭订单结果
    public LiveDataWrap<OrderCloseEntity> closeOrderResultData = new LiveDataWrap<>();

    public LiveDataWrap<List<ConfigData>> configListData = new LiveDataWrap<>();

    private UserHttpApi userApi = new UserHttpApi();

    public BallTkBuyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Calls queryPayOrder and publishes the result in closeOrderData. An empty error message
     * becomes a generic network-error text, so the view always has a message to show.
     */
    public void closeOrder(String orderCode) {
        onScopeStart(userApi.queryPayOrder(orderCode, new ApiCallback<OrderCloseEntity>() {
            @Override
            public void onSuccess(OrderCloseEntity entity) {
                closeOrderData.setData(entity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                closeOrderData.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常，请稍后再试" : errorMsg);
            }
        }));
    }

    public void loadConfigs() {
        // A null or empty list is dropped without updating configListData, and failures are
        // ignored, so observers keep the previous value.
        onScopeStart(userApi.getConfigList(3, new ApiCallback<List<ConfigData>>() {
            @Override
            public void onSuccess(List<ConfigData> entity) {
                if (entity == null || entity.size() == 0) {
                    return;
                }

                configListData.setData(entity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        }));
    }

    /**
     * Calls queryOrderClose and publishes into closeOrderResultData, which is kept apart from
     * closeOrderData, so observers can tell this result from the status query.
     */
    public void cancelOrder(String orderCode) {
        onScopeStart(userApi.queryOrderClose(orderCode, new ApiCallback<OrderCloseEntity>() {
            @Override
            public void onSuccess(OrderCloseEntity entity) {
                closeOrderResultData.setData(entity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                closeOrderResultData.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常，请稍后再试" : errorMsg);
            }
        }));
    }

    public void loadOrder(String orderCode) {
        onScopeStart(userApi.queryOrder(orderCode, new ApiCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity entity) {
                orderData.setData(entity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Unlike closeOrder and cancelOrder, this passes the error through unchanged, so
                // errorMsg may be empty here.
                orderData.setError(errorCode, errorMsg);
            }
        }));
    }
}
