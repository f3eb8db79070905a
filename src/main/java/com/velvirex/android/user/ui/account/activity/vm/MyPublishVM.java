/*
 * Fetches a user's personal info by id and publishes it on personalInfo as data or as an error.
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
 * 我的发布 ViewModel
 * 负责：获取个人信息
 */
public class MyPublishVM extends BaseViewModel {
    private UserHttpApi userApi = new UserHttpApi();
    
    public MyPublishVM(@NonNull Application application) {
        super(application);
    }
    
    public LiveDataWrap<PersonalInfo> personalInfo = new LiveDataWrap<>();
    
    public void loadPersonalInfo(long userId) {
        // The long id is turned into a string for getPersonalInfoByName. Success data, even null,
        // and the raw error message are passed on unchanged.
        userApi.getPersonalInfoByName(String.valueOf(userId), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                personalInfo.setError(errCode, msg);
            }
        });
    }
}
