/*
 * Backs the purse withdrawal screen. It loads the purse data, sends a verification code and
 * submits a withdrawal, each through UserHttpApi. Every call is started with onScopeStart and
 * reports back on its own LiveDataWrap field: setData on success, and setError with a code and
 * message on failure. A screen observes purseData, authCodeData and wdData separately.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.PurseData;
import com.velvirex.android.user.data.WdData;
import com.velvirex.android.user.service.UserHttpApi;

public class WdConsumerPurseVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();

    public LiveDataWrap<Boolean> enabled = new LiveDataWrap<>();
    public LiveDataWrap<PurseData> purseData = new LiveDataWrap<>();
    public LiveDataWrap<WdData> wdData = new LiveDataWrap<>();
    public LiveDataWrap<String> authCodeData = new LiveDataWrap<>();

    public WdConsumerPurseVM(@NonNull Application application) {
        super(application);
    }

    public void loadPurse() {
        onScopeStart(userApi.getPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                purseData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // TextUtils.isEmpty is true for null or "", so a failure without a message falls
                // back to a string resource instead of showing a blank error.
                purseData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.h3) : errMsg);
            }
        }));
    }

    /**
     * 提现
     */
    public void withdraw(int amount, String password, String bankId, String wdMsg, String authCode) {
        onScopeStart(userApi.withdraw(amount, password, bankId, wdMsg, authCode,
                new ApiCallback<WdData>() {
                    @Override
                    public void onSuccess(WdData data) {
                        // A successful response with no body is turned into an error with code -1,
                        // so wdData never receives null data.
                        if (null != data) {
                            wdData.setData(data);
                        } else {
                            onFailed(-1, AppUtils.getString(R.string.wn));
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        wdData.setError(errCode, errMsg);
                    }
                }));
    }

    public void sendAuthCode(String sendTo, String sign) {
        // The fixed "7" is passed to getAuthCode along with the recipient and sign. Success
        // delivers the returned string, and errors are forwarded unchanged.
        onScopeStart(userApi.getAuthCode(sendTo, sign, "7", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                authCodeData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                authCodeData.setError(errCode, errMsg);
            }
        }));
    }
}
