/*
 * Registration view model that works the same way as the login one: each method starts one
 * UserHttpApi call via onScopeStart and sends success data or the error code and message into its
 * own result holder for the screen to observe. The screen's flow is to send a code, exchange phone
 * and code for a UserTk through requestRegisterToken, and then register with a user name and
 * password. The methods don't enforce that order themselves.
 */
package com.velvirex.android.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.data.UserTk;
import com.velvirex.android.user.service.UserHttpApi;

public class UserRegisterPresenter extends BaseViewModel {

    /**
     * One API instance serves all requests of this view model.
     */
    private UserHttpApi httpApi = new UserHttpApi();

    /**
     * 用于选择了区号发送验证码的返回值
     */
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();

    /**
     * 点击下一步返回值
     */
    public LiveDataWrap<UserTk> registerTokenResult = new LiveDataWrap<>();

    /**
     * 注册返回的用户信息
     */
    public LiveDataWrap<UserInfo> registerResult = new LiveDataWrap<>();

    /**
     * 用于查询用户信息
     */
    public LiveDataWrap<UserInfo> userInfoResult = new LiveDataWrap<>();

    public UserRegisterPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * 查询登陆用户信息
     */
    public void fetchUserInfo() {
        ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                userInfoResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                userInfoResult.setError(errorCode, errorMsg);
            }
        };
        // Only userInfoResult is updated, as data or as an error.
        onScopeStart(httpApi.getCurrentUserInfo(callback));
    }

    /**
     * 注册点击下一步的返回值，用来更新UI
     */
    public void requestRegisterToken(String mobile, String authCode, String no) {
        ApiCallback<UserTk> callback = new ApiCallback<UserTk>() {
            @Override
            public void onSuccess(UserTk result) {
                registerTokenResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                registerTokenResult.setError(errorCode, errorMsg);
            }
        };
        // Exchanges mobile, code and area number for a UserTk; the outcome goes only to
        // registerTokenResult.
        onScopeStart(httpApi.loginByVerifyCode(mobile, authCode, no, callback));
    }

    /**
     * 选择了区号后，发送验证码
     *
     * @param mobile 手机号
     * @param no 区号
     */
    public void sendAuthCode(String mobile, String no) {
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                authCodeResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                authCodeResult.setError(errorCode, errorMsg);
            }
        };
        // Same request and literal argument as the login presenter's sendAuthCode; the result goes
        // to authCodeResult.
        onScopeStart(httpApi.getAuthCode(mobile, no, "1", callback));
    }

    /**
     * 注册返回的用户信息，用来更新UI
     */
    public void register(String mobile, String userName, String password, String no) {
        ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                registerResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                registerResult.setError(errorCode, errorMsg);
            }
        };
        // Sends all four form values in one call; registerResult receives the UserInfo or the
        // error.
        onScopeStart(httpApi.registerByMobile(mobile, userName, password, no, callback));
    }
}
