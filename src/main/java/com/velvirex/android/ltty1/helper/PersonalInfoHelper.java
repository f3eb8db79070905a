/*
 * Keeps the logged-in user's profile in one process-wide instance that fetches it again whenever a
 * login-success event arrives. Readers get an empty PersonalInfo while nothing is loaded, and each
 * successful fetch also broadcasts the news-admin flag to other screens.
 */
package com.velvirex.android.ltty1.helper;

import android.app.Activity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

/**
 * 当前登录用户的个人资料（是否资讯管理员等）。未登录或还没加载时给一份空资料。
 */
public class PersonalInfoHelper {

    /**
     * Built eagerly when the class is first used, so the login observer in the constructor is
     * registered before getInstance returns.
     */
    private static final PersonalInfoHelper INSTANCE = new PersonalInfoHelper();

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private PersonalInfo personalInfo;

    /**
     * observeForever ignores any lifecycle, so every later login triggers a fetch for as long as
     * the process lives.
     */
    private PersonalInfoHelper() {
        // 登录后重新拉取（资讯管理员的工具随之显示）
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(user -> loadPersonalInfo(null));
    }

    public static PersonalInfoHelper getInstance() {
        return INSTANCE;
    }

    public PersonalInfo getPersonalInfo() {
        // The field is read once into a local, so the null check and the return see the same value
        // even if a callback replaces it in between.
        PersonalInfo info = personalInfo;
        return info != null ? info : new PersonalInfo();
    }

    public PersonalInfo getUserInfo() {
        return getPersonalInfo();
    }

    /**
     * 登录后重新拉取当前用户的资料；未登录时清空
     */
    public void loadPersonalInfo(Activity activity) {
        if (!LoginManager.isLogin()) {
            personalInfo = null;
            return;
        }
        personalApi.getAuthorInfo(String.valueOf(LoginManager.getUid2()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo = data;
                // The flag is read through getPersonalInfo rather than from data, so a null body
                // still posts the empty profile's value instead of throwing.
                LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).post(getPersonalInfo().getIsNewsAdmin());
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure clears the profile, so readers fall back to the empty one rather than
                // keeping an earlier user's data.
                personalInfo = null;
            }
        });
    }
}
