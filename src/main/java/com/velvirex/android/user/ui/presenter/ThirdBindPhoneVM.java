/*
 * Handles the phone-binding step of a third-party login. It requests a verification code and
 * submits the phone, code and third-party auth data. Each outcome is posted as a LiveDataResult to
 * one of two public LiveData fields.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.service.UserHttpApi;

public class ThirdBindPhoneVM extends BaseViewModel {
    private UserHttpApi api = new UserHttpApi();

    /**
     * Receives the logged-in UserInfo on success, or an error with a fallback message.
     */
    public MutableLiveData<LiveDataResult<UserInfo>> bindResult = new MutableLiveData<>();
    /**
     * Holds TRUE after a code was sent. On failure it holds FALSE along with the error.
     */
    public MutableLiveData<LiveDataResult<Boolean>> authCodeResult = new MutableLiveData<>();

    public ThirdBindPhoneVM(@NonNull Application application) {
        super(application);
    }

    public void bindPhone(String phone, String verCode, String phonecode, ThirdLoginData authInfo) {
        // The phone, verification code, phonecode and third-party auth data are passed through to
        // loginWithThirdParty.
        onScopeStart(api.loginWithThirdParty(phone, verCode, phonecode, authInfo, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A success with a null user is handled as failure code -1 with an empty message.
                // That makes the fixed bind-failure text appear.
                if (userInfo != null) {
                    LiveDataResult<UserInfo> wrap = new LiveDataResult<>();
                    wrap.setSuccessData(userInfo);
                    bindResult.setValue(wrap);
                } else
                    onFailed(-1, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<UserInfo> wrap = new LiveDataResult<>();
                wrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "绑定失败" : errMsg);
                bindResult.setValue(wrap);
            }
        }));
    }

    public void sendAuthCode(String phone, String phonecode) {
        // The literal "1" is passed through to getAuthCode unchanged.
        onScopeStart(api.getAuthCode(phone, phonecode, "1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<Boolean> wrap = new LiveDataResult<>();
                wrap.setSuccessData(Boolean.TRUE);
                authCodeResult.setValue(wrap);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<Boolean> wrap = new LiveDataResult<>();
                // FALSE is stored as data along with the error, so observers can read the outcome
                // as a boolean in both cases.
                wrap.setSuccessData(Boolean.FALSE);
                wrap.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
                authCodeResult.setValue(wrap);
            }
        }));
    }
}
