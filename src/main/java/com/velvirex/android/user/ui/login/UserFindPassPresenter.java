/*
 * View model for a password-recovery flow. It wraps three UserHttpApi calls, each started through
 * onScopeStart, and publishes each outcome into its own LiveDataWrap for the screen to observe.
 * Each callback passes either the success data or the error code and message into its matching
 * result. loginByPassword also reads and updates the token held by LoginManager.
 */
package com.velvirex.android.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.service.UserHttpApi;

public class UserFindPassPresenter extends BaseViewModel {
    private UserHttpApi api = new UserHttpApi();
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> resetPassResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loginResult = new LiveDataWrap<>();

    public UserFindPassPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * Calls api.loginBySms with the phone, code and area code, and publishes the outcome as
     * resetPassResult.
     */
    public void resetPassword(String phone, String code, String areaCode) {
        onScopeStart(api.loginBySms(phone, code, areaCode, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                resetPassResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                resetPassResult.setError(code, msg);
            }
        }));
    }

    public void loginByPassword(String phone, String pwd) {
        // The token is cleared before the call. The stored phone number and stored tk go to
        // registerByPassword along with the phone and pwd arguments.
        LoginManager.setToken("");
        onScopeStart(api.registerByPassword(LoginManager.getPhoneNum(), phone, pwd, LoginManager.getTk(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // A non-null result replaces the stored tk. A null result is still published as
                // success data.
                if (data != null) {
                    LoginManager.setTk(data.getTk());
                }
                loginResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                loginResult.setError(code, msg);
            }
        }));
    }

    public void sendAuthCode(String phone, String areaCode) {
        // Sends the phone and area code with the fixed "2" argument. The outcome is published as
        // authCodeResult.
        onScopeStart(api.getAuthCode(phone, areaCode, "2", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                authCodeResult.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                authCodeResult.setError(code, msg);
            }
        }));
    }
}
