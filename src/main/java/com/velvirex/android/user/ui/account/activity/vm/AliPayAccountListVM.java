/*
 * Loads the user's withdrawal accounts of a given type and submits account updates, reporting each
 * outcome as a LiveDataResult on its own MutableLiveData. Each request's handle goes to
 * onScopeStart. The callbacks wrap the success data, or the error code and message, in a new
 * result object and set it on the matching field. An empty server message is replaced by the
 * localized request_failed string, so observers always get some error text.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdAccount;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

/**
 * 支付宝账户列表 ViewModel
 * 负责：获取已绑定支付宝账户、更新支付宝账户
 */
public class AliPayAccountListVM extends BaseViewModel {

    private final UserHttpApi userApi = new UserHttpApi();

    /**
     * 支付宝账户列表请求结果
     */
    public MutableLiveData<LiveDataResult<List<WdAccount>>> accountListResult = new MutableLiveData<>();

    /**
     * 绑定/更新支付宝账户请求结果
     */
    public MutableLiveData<LiveDataResult<String>> submitResult = new MutableLiveData<>();

    public AliPayAccountListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载支付宝账户列表
     * @param type 账户类型
     */
    public void loadAccounts(int type) {
        // The type argument goes straight through to getBankAccounts. Data is published as
        // received, so a null list reaches observers as a successful result.
        onScopeStart(userApi.getBankAccounts(type, new ApiCallback<List<WdAccount>>() {
            @Override
            public void onSuccess(List<WdAccount> data) {
                LiveDataResult<List<WdAccount>> result = new LiveDataResult<>();
                result.setSuccessData(data);
                // MutableLiveData.setValue must be called on the main thread, so this relies on
                // the callback being delivered there.
                accountListResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<List<WdAccount>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                accountListResult.setValue(result);
            }
        }));
    }

    /**
     * 提交/更新支付宝账户
     * @param body 请求体
     */
    public void submitAccount(WdAccountReqBody body) {
        // A new result object is created for each response, and LiveData dispatches every
        // setValue, so observers see each submit outcome even when two in a row are equal.
        onScopeStart(userApi.updateWithdrawAccount(body, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                submitResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                submitResult.setValue(result);
            }
        }));
    }
}
