/*
 * Login view model in which each public method starts one UserHttpApi request through onScopeStart
 * and hands it an ApiCallback that writes either the data or the error code and message into one
 * observable result field. Calls are independent of each other. The shared state is the set of
 * result holders, plus the key constants used to tag failed phone and username logins so the
 * observer gets the entered values back with the error. The ThirdLoginData that authorizeThird
 * posts to thirdLoginResult is the same type thirdBind takes as input.
 */
package com.velvirex.android.user.ui.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthInfo;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty1.data.LoginParams;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android7.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class UserLoginPresenter extends BaseViewModel {

    /**
     * Single API instance reused by every request this view model starts.
     */
    private UserHttpApi httpApi = new UserHttpApi();

    /**
     * 用于第三方登录的接口返回data
     */
    public MutableLiveData<LiveDataResult<ThirdLoginData>> thirdLoginResult = new MutableLiveData<>();

    /**
     * 用于手机登录获取验证码
     */
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();

    /**
     * 用于手机登录后的返回值
     */
    public LiveDataWrap<UserInfo> loginResult = new LiveDataWrap<>();

    /**
     * 用于用户名和密码登录
     */
    public LiveDataWrap<UserInfo> usernameLoginResult = new LiveDataWrap<>();

    /**
     * 用于查询用户信息
     */
    public LiveDataWrap<UserInfo> userInfoResult = new LiveDataWrap<>();
    /**
     * 用于第三方登录接口返回值
     */
    public LiveDataWrap<UserInfo> thirdBindResult = new LiveDataWrap<>();


    /**
     * Map keys for the error tags built in the login failure callbacks; an observer must use the
     * same strings to read the inputs back out of the tag.
     */
    public final String keyPhoneNum = "KEY_PHONE_NUM";
    public final String keyPassword = "KEY_PASSWORD";
    public final String keyAreaNo = "KEY_AREA_NO";
    public final String keyLoginParams = "KEY_LOGIN_PARAMS";
    public final String keyUsername = "KEY_USERNAME";

    /**
     * 第三方登录接口
     */
    public void thirdBind(ThirdLoginData thirdData){
        // Sends three empty strings plus the third-party data. The outcome is reported only
        // through thirdBindResult, as data on success or as code and message on failure.
        onScopeStart(httpApi.loginWithThirdParty("", "", "",thirdData, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                thirdBindResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                thirdBindResult.setError(errorCode, errorMsg);
            }
        }));
    }

    public UserLoginPresenter(@NonNull Application application) {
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
        // The request is registered with onScopeStart, and its callback only fills userInfoResult.
        onScopeStart(httpApi.getCurrentUserInfo(callback));
    }

    /**
     * 设备登录，直接请求上报，不用回调
     */
    public void loginByDevice(String device, String code) {
        // Fire-and-forget: no callback is passed, so nothing is posted back. The device id is read
        // from SpUtil at call time.
        onScopeStart(httpApi.reportChannelInstall(device, code, SpUtil.getString("SP_DEVICE_ID")));
    }

    //手机登录
    protected void loginWithParams(final String phoneNum, final String password, final String areaNo, final LoginParams params, String deviceId) {
        // Same request as loginWithParamsFlag with the flag fixed to false.
        loginWithParamsFlag(phoneNum, password, areaNo, params, false, deviceId);
    }

    //手机登录
    protected void loginWithParamsFlag(final String phoneNum, final String password, final String areaNo, final LoginParams params, boolean flagFacebook, String deviceId) {
        onScopeStart(httpApi.loginWithCode(phoneNum, password, areaNo, params, flagFacebook, deviceId, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                loginResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the inputs travel with the error under the key constants, so the
                // observer of loginResult can recover phone, password, area code and LoginParams.
                // The deviceId and the flag are not included.
                Map<String, Object> errorTag = new HashMap<>();
                errorTag.put(keyPhoneNum, phoneNum);
                errorTag.put(keyPassword, password);
                errorTag.put(keyAreaNo, areaNo);
                errorTag.put(keyLoginParams, params);
                loginResult.setErrorWithTag(errorCode, errorMsg, errorTag);
            }
        }));
    }

    /**
     * 用户名密码登录
     *
     * @param areaNo 国家代码
     */
    public void loginByPassword(String username, String password, String areaNo) {
        // Delegates with isEmail set to false.
        loginByPasswordFlag(username, password, areaNo, false);
    }

    /**
     * 用户名密码登录
     *
     * @param areaNo 国家代码
     */
    public void loginByPasswordFlag(final String username, final String password, final String areaNo, boolean isEmail) {
        ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                usernameLoginResult.setData(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            Map<String, Object> errorTag = new HashMap<>();
            // Tags carry username, password and area code; unlike the phone login there is no
            // LoginParams entry.
            errorTag.put(keyUsername, username);
            errorTag.put(keyPassword, password);
            errorTag.put(keyAreaNo, areaNo);
            usernameLoginResult.setErrorWithTag(errorCode, errorMsg, errorTag);
            }
        };
        // The isEmail flag is passed straight through to the API call.
        onScopeStart(httpApi.registerByPhone(username, password, areaNo, isEmail, callback));
    }

    public void logout() {
        // Called directly rather than through onScopeStart, and no result is posted.
        httpApi.reportDeviceAgent();
    }

    public void authorizeThird(AuthInfo authInfo, int type) {
        // A null AuthInfo returns at once, and no value reaches thirdLoginResult.
        if (authInfo == null) {
            return;
        }
        // Computed once and captured by the callback, so success data and the request use the same
        // type string.
        String thirdType = getThirdType(type);
        ApiCallback<ThirdLoginData> callback = new ApiCallback<ThirdLoginData>() {
            @Override
            public void onSuccess(ThirdLoginData result) {
                Logan.log("0xAuth/hw", "验证授权成功");
                // A null body is treated as a failure: onFailed(-1, "") posts an error, and
                // because the message is empty it becomes "登录失败".
                if (result != null) {
                    // Only non-empty AuthInfo IDs overwrite these fields; empty ones leave
                    // whatever the server returned.
                    if (!TextUtils.isEmpty(authInfo.getOpenId())) {
                        result.setHeadImg(authInfo.getOpenId());
                    }
                    if (!TextUtils.isEmpty(authInfo.getUnionId())) {
                        result.setNickName(authInfo.getUnionId());
                    }
                    result.setPlatform(type);
                    result.setThirdType(thirdType);
                    LiveDataResult<ThirdLoginData> value = new LiveDataResult<>();
                    value.setSuccessData(result);
                    // setValue, unlike postValue, must be called on the main thread, so this
                    // callback is expected to run there.
                    thirdLoginResult.setValue(value);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logan.log("0xAuth/hw", "验证授权失败");
                LiveDataResult<ThirdLoginData> value = new LiveDataResult<>();
                // An empty or null message is replaced by the default text, so the observer always
                // has something to show.
                value.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg);
                thirdLoginResult.setValue(value);
            }
        };
        // Sends the code and token from AuthInfo together with the mapped type string.
        onScopeStart(httpApi.getThirdLoginData(authInfo.getCode(), authInfo.getToken(), thirdType, callback));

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
        onScopeStart(httpApi.getAuthCode(mobile, no, "1", callback));
    }

    /**
     * Maps platform numbers to type strings, for example 9 gives "HUAWEI" and 7 gives "WX". Any
     * number other than 7 to 10 yields an empty string, which is then sent as the third type.
     */
    private String getThirdType(int type) {
        if (type == 9) {
            return "HUAWEI";
        } else if (type == 8) {
            return "QQ";
        } else if (type == 7) {
            return "WX";
        }else if (type == 10) {
            return "WB";
        }
        return "";
    }

}
