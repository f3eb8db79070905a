/*
 * Requests and checks a verification code for account removal, and logs out locally. The code
 * request and the code check publish LiveDataResult values on unregisterResult and authCodeResult.
 * unregister starts a getUserInfo request whose callbacks do nothing. Without waiting for it, it
 * then clears the followed cache for the current uid, calls LoginManager.logout and posts a
 * LogoutEvent under the key KEY_LogoutEvent.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * 注销账号 ViewModel
 * 负责：注销账号、获取验证码
 */
public class UnregisterVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();

    public UnregisterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取验证码结果
     */
    public MutableLiveData<LiveDataResult<String>> unregisterResult = new MutableLiveData<>();

    /**
     * 获取注销验证码
     * @param phone 手机号
     * @param areaCode 区号
     */
    public void requestUnregisterCode(String phone, String areaCode) {
        // Sends the fixed string "6", the same value checkVerifyCode receives below. An empty
        // error message falls back to request_failed.
        onScopeStart(userApi.getAuthCode(phone, areaCode, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                unregisterResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
                unregisterResult.setValue(result);
            }
        }));
    }

    /**
     * 注销账号
     */
    public void unregister() {
        // Both callbacks are empty, so this response never affects the steps below, which run
        // right after the request is started.
        onScopeStart(userApi.getUserInfo(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
            }

            @Override
            public void onFailed(int errCode, String msg) {
            }
        }));
        
        // A uid of 0 skips the clear. Appending an empty string turns the uid into the cache key.
        // This runs before LoginManager.logout in this method.
        if (LoginManager.getUid2() != 0) {
            FollowedRepository.clear(LoginManager.getUid2() + "");
        }
        
        // 清空登录信息
        LoginManager.logout();
        
        // 发送登出事件
        LiveEventBus.get("KEY_LogoutEvent")
                .post(new LogoutEvent());
    }

    /**
     * 验证码校验结果
     */
    public MutableLiveData<LiveDataResult<String>> authCodeResult = new MutableLiveData<>();

    /**
     * 校验注销验证码
     */
    public void requestUnregisterCodeByPhone(String phone) {
        // Only the phone and the fixed "6" are sent. An empty failure message falls back to
        // verify_failed rather than request_failed.
        onScopeStart(userApi.checkVerifyCode(phone, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccessData(data);
                authCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.verify_failed) : msg);
                authCodeResult.setValue(result);
            }
        }));
    }
}
