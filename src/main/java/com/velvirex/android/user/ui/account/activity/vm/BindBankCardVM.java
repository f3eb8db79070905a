/*
 * Loads a string list for bank selection, sends a verification code and binds a withdrawal
 * account. The list and the code results go through LiveDataWrap setData and setError. The bind
 * result is a LiveDataResult on a MutableLiveData, so observers of these fields handle two
 * different result shapes. Every request's handle is registered with onScopeStart.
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
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.WdAccountReqBody;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

public class BindBankCardVM extends BaseViewModel {
    private UserHttpApi userApi = new UserHttpApi();

    public BindBankCardVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<String>> bankList = new LiveDataWrap<>();

    public void loadBankList(int type) {
        onScopeStart(userApi.getWdList(type, new ApiCallback<List<String>>() {
            @Override
            public void onFailed(int errCode, String msg) {
                bankList.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
            }

            @Override
            public void onSuccess(List<String> data) {
                // A null or empty list is routed into onFailed with code -1 and the
                // bank_list_empty text. For example, a response of [] ends as
                // bankList.setError(-1, bank_list_empty) rather than empty data.
                if (data != null && !data.isEmpty()) {
                    bankList.setData(data);
                } else {
                    onFailed(-1, AppUtils.getString(R.string.bank_list_empty));
                }
            }
        }));
    }

    public void sendAuthCode(String phone, String countryCode) {
        onScopeStart(userApi.getAuthCode(phone, countryCode, "7", new ApiCallback<String>() {
            @Override
            public void onFailed(int errCode, String msg) {
                // Unlike the other failure paths here, the message is passed through without the
                // request_failed fallback, so it may be empty.
                authCodeResult.setError(errCode, msg);
            }

            @Override
            public void onSuccess(String data) {
                authCodeResult.setData(data);
            }
        }));
    }

    public void bindBankCard(WdAccountReqBody body) {
        onScopeStart(userApi.bindWithdrawAccount(body, new ApiCallback<String>() {
            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                bindResult.setValue(result);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                bindResult.setValue(result);
            }
        }));
    }

    /**
     * Declared after the methods that use it. Field initializers run before the constructor body,
     * so it is non-null by the time any method can be called.
     */
    public MutableLiveData<LiveDataResult<String>> bindResult = new MutableLiveData<>();

    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();
}
