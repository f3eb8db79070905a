/*
 * Binds a withdrawal account and requests a verification code. Each outcome is posted as a
 * LiveDataResult on bindResult or authCodeResult. Both requests are registered through
 * onScopeStart, and their callbacks build a fresh result per response. An empty error message
 * falls back to the localized request_failed text, so observers always have something to show.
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
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * 绑定支付宝账户 ViewModel
 * 负责：绑定支付宝账户、获取验证码
 */
public class AliPayBindVM extends BaseViewModel {

    private final UserHttpApi userApi = new UserHttpApi();

    /**
     * 绑定支付宝账户请求结果
     */
    public MutableLiveData<LiveDataResult<String>> bindResult = new MutableLiveData<>();

    /**
     * 获取验证码请求结果
     */
    public MutableLiveData<LiveDataResult<String>> authCodeResult = new MutableLiveData<>();

    public AliPayBindVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 绑定支付宝账户
     * @param body 请求体
     */
    public void bindAccount(WdAccountReqBody body) {
        // Uses the same bindWithdrawAccount call as BindBankCardVM. Success data is wrapped as
        // received, even when null.
        onScopeStart(userApi.bindWithdrawAccount(body, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                bindResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                bindResult.setValue(result);
            }
        }));
    }

    /**
     * 获取验证码
     * @param phone 手机号
     * @param areaCode 区号
     */
    public void requestAuthCode(String phone, String areaCode) {
        // The third argument is the fixed string "7", the same value BindBankCardVM and SendPwVM
        // send, while UnregisterVM sends "6". Success data is published unchanged.
        onScopeStart(userApi.getAuthCode(phone, areaCode, "7", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                authCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                authCodeResult.setValue(result);
            }
        }));
    }
}
