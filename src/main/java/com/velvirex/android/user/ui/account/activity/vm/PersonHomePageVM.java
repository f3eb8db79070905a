/*
 * Changes follow state and loads an author's personal info. Follow results go to a callback
 * supplied by the caller, while the info is published on personalInfo.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * 人物主页 ViewModel
 * 负责：关注、获取个人信息
 */
public class PersonHomePageVM extends BaseViewModel {

    private UserHttpApi userApi = new UserHttpApi();

    public PersonHomePageVM(@NonNull Application application) {
        super(application);
    }

    /**
     * true calls getAttentionResult and false calls getFollowStatus. Both deliver to the raw
     * apiCallback passed in, and the handle is registered with onScopeStart.
     */
    public void setFollow(String userName, boolean follow, ApiCallback apiCallback) {
        if (follow) {
            onScopeStart(userApi.getAttentionResult(userName, apiCallback));
        } else {
            onScopeStart(userApi.getFollowStatus(userName, apiCallback));
        }
    }

    public LiveDataWrap<PersonalInfo> personalInfo = new LiveDataWrap<>();

    /**
     * The id is sent as a string. Data and error messages reach personalInfo unchanged, with no
     * fallback text.
     */
    public void loadPersonalInfo(long authorId) {
        onScopeStart(userApi.getPersonalInfoByName(String.valueOf(authorId), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                personalInfo.setError(errCode, msg);
            }
        }));
    }
}
