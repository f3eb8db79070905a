/*
 * Checks whether a fund password exists, loads a customer-service line, sends a verification code
 * and sets the password. Each method publishes to its own LiveDataWrap and registers its request
 * with onScopeStart. The check and the service load turn a null payload into onFailed(-1, ...) so
 * screens see an error. Password setting and code sending pass server messages through without a
 * fallback.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.mission.LineServiceData;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * 修改资金密码 ViewModel
 * 负责：验证密码状态、获取验证码、设置密码、获取客服链接
 */
public class SendPwVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();

    public SendPwVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 密码设置结果
     */
    public LiveDataWrap<Boolean> pwSetResult = new LiveDataWrap<>();

    /**
     * 资金密码状态（true=已设置）
     */
    public LiveDataWrap<Boolean> pwStatus = new LiveDataWrap<>();

    /**
     * 客服信息
     */
    public LiveDataWrap<LineServiceData> serviceLine = new LiveDataWrap<>();

    /**
     * 检查是否设置了资金密码
     */
    public void checkPassword() {
        onScopeStart(userApi.getPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                if (data != null) {
                    // TextUtils.isEmpty treats null and "" alike, so a null or empty password
                    // gives false and "abc" gives true.
                    pwStatus.setData(!TextUtils.isEmpty(data.getPassword()));
                } else {
                    // A null PurseData is routed into onFailed with -1 and request_failed, so
                    // pwStatus ends in error rather than being left unset.
                    onFailed(-1, AppUtils.getString(R.string.request_failed));
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                pwStatus.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
            }
        }));
    }

    /**
     * 获取客服链接
     */
    public void loadCustomerService() {
        onScopeStart(userApi.getEchatUrl(new ApiCallback<LineServiceData>() {
            @Override
            public void onSuccess(LineServiceData data) {
                if (data != null) {
                    serviceLine.setData(data);
                } else {
                    // The empty message is replaced with request_failed inside onFailed. A null
                    // payload therefore ends as serviceLine.setError(-1, request_failed).
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                serviceLine.setError(errCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.request_failed) : msg);
            }
        }));
    }

    /**
     * 设置资金密码
     * @param phone 手机号
     * @param password 新密码
     */
    public void setPassword(String phone, String password) {
        // The success payload is discarded, and pwSetResult only ever carries true.
        onScopeStart(userApi.resetPassword(phone, password, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                pwSetResult.setData(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                pwSetResult.setError(code, msg);
            }
        }));
    }

    /**
     * 验证码结果
     */
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();

    /**
     * 获取验证码
     * @param phone 手机号
     * @param countryCode 区号
     */
    public void sendAuthCode(String phone, String countryCode) {
        // Sends the same fixed "7" as the bind screens. The error message is passed through
        // without a fallback.
        onScopeStart(userApi.getAuthCode(phone, countryCode, "7", new ApiCallback<String>() {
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
